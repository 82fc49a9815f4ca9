/*
 * Parses a sequence of command entries from the current element and dispatches named events to
 * them. parseChildren must run first to fill children. dispatchEvent then runs each entry whose
 * name equals the event.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreenController;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommandList {
    public ArrayList<CommandEntry> children;
    protected AdScreenController host;

    public CommandList(AdScreenController controller) {
        this.host = controller;
        this.children = new ArrayList<CommandEntry>();
    }

    /**
     * Only start tags equal to the entry name create a CommandEntry, which consumes up to its own
     * end tag. Other start tags are stepped over. The method returns true at the end tag named
     * tagName. It returns false at end of document or on an exception, and entries already parsed
     * are kept in both cases.
     */
    public boolean parseChildren(XmlPullParser xpp, String tagName) {
        String entryName = decrypt_string.decrypt(new int[]{22940,200,238,245,251,251,249,238});

        try {
            boolean done = false;
            while(!done){
                int currentType = xpp.next();
                if(currentType == XmlPullParser.START_TAG){

                    String startTag = xpp.getName();
                    if(startTag.equals(entryName)){
                        CommandEntry cmdEntry = new CommandEntry(this.host);
                        if(cmdEntry.parse(xpp, entryName)){
                            this.children.add(cmdEntry);
                        }
                    }
                }else if(currentType == XmlPullParser.END_TAG){
                    if(xpp.getName().equals(tagName)){
                        return true;
                    }
                }

                if (currentType == XmlPullParser.END_DOCUMENT) {
                    done = true;
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public void dispatchEvent(String eventName) {
        Iterator<CommandEntry> cmdIterator = this.children.iterator();
        CommandEntry cmdEntry;

        while(cmdIterator.hasNext()) {
            cmdEntry = cmdIterator.next();

            // Entries with a null name never match. Several entries sharing one name all run, in
            // the order they were parsed.
            if(cmdEntry.name == null || !cmdEntry.name.equals(eventName)) {
                continue;
            }

            cmdEntry.run();
        }
    }
}
