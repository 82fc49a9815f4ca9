/*
 * Reads a resource path with scale, loop and paused options. It preloads the resource at parse
 * time and passes all four values to engineHost.loadResource on execute. Unlike the other commands
 * here, execute checks no condition and applies no delay.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreenController;

import org.xmlpull.v1.XmlPullParser;

public class LoadResourceCommand extends DelayedCommand {
    private float scale;
    private boolean loop;
    private boolean paused;
    private String resourcePath;

    public LoadResourceCommand(AdScreenController context) {
        super(context);
        // These defaults apply when the matching attribute is absent: scale 1.0, not looping and
        // not paused.
        this.scale = 1.0F;
        this.loop = false;
        this.paused = false;
    }

    @Override
    public boolean parseXml(XmlPullParser xpp, String tagName) {
        String attriName = decrypt_string.decrypt(new int[]{32405,230,250,224,251,241});
        try{
            this.resourcePath = xpp.getAttributeValue(null, attriName);
            // The path is mandatory. Without it parseXml returns false before any preload, and the
            // entry drops the command.
            if(this.resourcePath == null){
                return false;
            }
            // The path is resolved against basePath once, so the preload and the later
            // loadResource use the same full path.
            this.resourcePath = context.basePath + this.resourcePath;
            context.engineHost.preload(this.resourcePath);
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        attriName = decrypt_string.decrypt(new int[]{63587,21,12,15,22,14,6});
        try{
            String strScale = xpp.getAttributeValue(null, attriName);
            if(strScale != null){
                // A malformed scale throws and returns false, although the preload has already
                // been requested.
                this.scale = Float.parseFloat(strScale);
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        attriName = decrypt_string.decrypt(new int[]{10188,160,163,163,188});
        try{
            String strLoop = xpp.getAttributeValue(null, attriName);
            if(strLoop != null){
                // Boolean.parseBoolean never throws. Only "true", in any letter case, gives true,
                // so "yes" or "1" give false.
                this.loop = Boolean.parseBoolean(strLoop);
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        attriName = decrypt_string.decrypt(new int[]{33304,115,125,125,104,91,109,106});
        try{
            String strPaused = xpp.getAttributeValue(null,attriName);
            if(strPaused != null){
                this.paused = Boolean.parseBoolean(strPaused);
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void execute() {
        this.context.engineHost.loadResource(this.resourcePath, this.scale, this.loop, this.paused);
    }
}
