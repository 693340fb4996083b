/*
 * Holds one MyCameraController reference that callers can read and replace through a getter and
 * setter, adding no behaviour of its own.
 */
package pl.norririo.gdx.plan3d.controller;

public class CameraWrapper {
	MyCameraController mMyCameraController;

	public CameraWrapper(MyCameraController cameraController) {
		super();
		mMyCameraController = cameraController;
	}

	public MyCameraController getCameraController() {
		return mMyCameraController;
	}

	public void setCameraController(MyCameraController mCameraController) {
		this.mMyCameraController = mCameraController;
	}
	
}
