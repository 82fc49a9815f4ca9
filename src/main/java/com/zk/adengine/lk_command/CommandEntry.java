/*
 * Holds one named group of commands parsed from XML and runs them in order. parse reads the
 * entry's own attributes, then walks child elements until its matching end tag, handing each start
 * tag to parseCommand. parseCommand maps the tag name to a DelayedCommand subclass and keeps it
 * only if that subclass parses. run first forwards the value to a view receiver when the target
 * and type match, then executes every kept command in parse order.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.CommandReceiver;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class CommandEntry {
    public String name;
    private String targetId;
    private String type;
    private String value;
    private CommandReceiver listener;
    private ArrayList<DelayedCommand> commands;
    private AdScreenController host;

    public CommandEntry(AdScreenController controller) {
        this.host = controller;
        this.commands = new ArrayList<DelayedCommand>();
    }

    /**
     * Unknown tag names produce no command and are skipped silently. This method does not advance
     * the parser, so any nested children are seen by the loop in parse as start tags of their own.
     */
    private void parseCommand(XmlPullParser xpp) {
        DelayedCommand commandData = null;
        String startTag = xpp.getName();

        String commandName = decrypt_string.decrypt(new int[]{9305,26,54,52,52,56,55,61});
        // every command is parsed with this tag name
        String callTag = decrypt_string.decrypt(new int[]{23641,15,56,43,48,56,59,53,60,26,54,52,52,56,55,61});
        if(commandName.equals(startTag)) {
            commandData = new DelayedCommand(this.host);
        } else {
            commandName = decrypt_string.decrypt(new int[]{41405,238,210,200,211,217,254,210,208,208,220,211,217});
            if(commandName.equals(startTag)) {
                commandData = new LoadResourceCommand(this.host);
            } else {
                if(callTag.equals(startTag)) {
                    commandData = new CallCommand(this.host);
                } else {
                    commandName = decrypt_string.decrypt(new int[]{35513,252,193,205,220,203,215,250,214,212,212,216,215,221});
                    if(commandName.equals(startTag)) {
                        commandData = new TimedCommand(this.host);
                    } else {
                        commandName = decrypt_string.decrypt(new int[]{21593,16,55,45,60,55,45,26,54,52,52,56,55,61});
                        if(commandName.equals(startTag)) {
                            commandData = new IntentCommand(this.host);
                        } else {
                            commandName = decrypt_string.decrypt(new int[]{5578,156,163,174,175,165,137,165,167,167,171,164,174});
                            if(commandName.equals(startTag)) {
                                commandData = new AnimationCommand(this.host);
                            }
                        }
                    }
                }
            }
        }
        // Every command receives callTag as its tag name, whatever tag it was built from. A
        // command whose parseXml returns false is not added.
        if(commandData!=null && commandData.parseXml(xpp, callTag)) {
            this.commands.add(commandData);
        }

    }

    public void run() {
        // The listener is assigned inside the condition. applyCommand is called only when targetId
        // names a view in host.namedViews and type equals the constant string.
        if(this.targetId!=null && (this.listener = this.host.namedViews.get(this.targetId))!=null
                && this.type.equals(decrypt_string.decrypt(new int[]{4772,210,205,215,205,198,205,200,205,208,221}))) {
            this.listener.applyCommand(this.value);
        }
        Iterator iterator = this.commands.iterator();

        // Commands execute in parse order. Those with a delay only schedule their work here, so
        // later commands can take effect before earlier ones.
        while(iterator.hasNext()) {
            DelayedCommand command  = (DelayedCommand)iterator.next();
            command.execute();
        }
    }

    /**
     * The attributes must be read before next() moves the parser off this start tag. The method
     * returns true only on the end tag named tagName. Reaching end of document or catching an
     * exception returns false, and CommandList then discards the entry.
     */
    public boolean parse(XmlPullParser xpp, String tagName) {
        this.name = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{34427,26,24,15,18,20,21}));
        this.targetId = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{15499,255,234,249,236,238,255}));
        this.type = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{24050,130,128,157,130,151,128,134,139}));
        this.value = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{38853,179,164,169,176,160}));

        try {
            while(true){
                int index = xpp.next();
                if(index == XmlPullParser.END_DOCUMENT){
                    return false;
                }
                if(index == XmlPullParser.START_TAG){
                    parseCommand(xpp);
                }else if(index == XmlPullParser.END_TAG){

                    if(xpp.getName().equals(tagName)){
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }
}
