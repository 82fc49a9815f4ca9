package com.qq.e.comm.plugin.adinfo;

/**
 * An ad's place in a sequence of ads shown one after another.
 */
class SequenceNode {
    private int index;

    int getIndex() {
        return index;
    }
}
