/*
 * Public holder for a shop's id, name, url and code.
 */
package pl.norririo.gdx.plan3d.dataprovider;

public class ShopInfo {
	public String mId;
	public String mUrl;
	public String mName;
	public String mCode;
	
	public ShopInfo(String id, String name, String url, String code) {
		super();
		mId = id;
		// An absent or empty url is stored as the literal string null, so mUrl itself is never a
		// null reference.
		if(url == null || url.length() == 0){
			mUrl = "null";
		} else {
			mUrl = url;
		}
		mName = name;
		mCode = code;
	}
	
}
