package br.com.zalleto.sip.jsf.components;

import java.io.Serializable;

/**
 * One column of a table whose columns are built at run time: the header text and the position of
 * the value it shows.
 */
public class DynamicColumnModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String header;
    private final int index;

    public DynamicColumnModel(String header, int index) {
        this.header = header;
        this.index = index;
    }

    public String getHeader() {
        return header;
    }

    public int getIndex() {
        return index;
    }

}
