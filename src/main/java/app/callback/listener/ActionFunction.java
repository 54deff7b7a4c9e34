package app.callback.listener;

/**
 * Only jishuInfro must be overridden. The other callbacks do nothing unless a subclass overrides
 * them.
 */
public abstract class ActionFunction {

    public void baiduInfro(String mk,String ak){
    };

    public abstract void jishuInfro(String mk);

    public void callshowInfro(String mk){

    }

    public void zijieInfro(String mk,String ak){};

    public void error(){};
}
