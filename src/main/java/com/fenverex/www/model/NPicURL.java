package com.fenverex.www.model;

/**
 * this class include path of picture file.
 * <p>
 * if picture file is a local file, isLocal is true;
 * netRes holds the uploaded image information.
 * <p>
 * if picture file is from the Internet, url will get the path of web resource
 */

public class NPicURL extends NObject{
    /**
     * Local images start with a null netRes, which becomes set after upload; remote images use
     * url.
     */
    public NLoadImage netRes = null;
    public String url;
    public boolean isLocal;

    public NPicURL(String url, boolean isLocal) {
        this.url = url;
        this.isLocal = isLocal;
    }
}
