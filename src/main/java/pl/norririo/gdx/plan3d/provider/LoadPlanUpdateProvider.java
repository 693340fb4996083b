package pl.norririo.gdx.plan3d.provider;

import java.io.File;
import java.util.List;

import pl.norririo.gdx.plan3d.model.plan_update.PlanUpdate;

/**
 * Checks for the latest plan version and loads its files
 */
public interface LoadPlanUpdateProvider {

    /**
     * Result of a version check: shouldUpdate carries the newer plan, or versionActual reports the
     * current one is up to date.
     */
    interface UpdateCallback {
        void shouldUpdate(PlanUpdate planUpdate);

        void versionActual();
    }

    /**
     * Result of loadFiles: either the loaded files or a failure with its cause and message.
     */
    interface Callback {
        void loaded(List<File> files);

        void failed(Throwable throwable, String message);
    }

    void checkUpdateVersion(UpdateCallback callback);

    /**
     * Load files from addresses
     *
     * @param toDownload  list addresses from where we have to load files
     */
    void loadFiles(List<String> toDownload, Callback callback);

}
