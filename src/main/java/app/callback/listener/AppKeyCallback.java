package app.callback.listener;

/**
 * Only onJishuKey must be overridden. The other callbacks do nothing unless a subclass overrides
 * them.
 */
public abstract class AppKeyCallback {

    public void onBaiduKeys(String ak,String sk){
    };

    /**
     * AppKeyRequest calls this once for each entry whose atype is "4".
     */
    public abstract void onJishuKey(String appKey);

    public void onCallshowKey(String appKey){

    }

    public void onZijieKeys(String ak,String sk){};

    public void onError(){};
}
