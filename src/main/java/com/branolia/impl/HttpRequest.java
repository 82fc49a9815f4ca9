/*
 * Holds one request's name, URL, optional header map and persistent flag in final fields set once
 * by a constructor, and hands them back through getters. The header map is kept as the caller
 * passed it, by reference, so later changes to that map show through getHeaders.
 */
package com.branolia.impl;

import com.common.decrypt_string;

import java.util.Map;

public class HttpRequest
{
    private final String url;
    private final Map headers;
    private final String name;
    private final boolean persistent;

    public HttpRequest(final String name, final String url)
    {
        // Delegates with headers set to null and persistent set to false, so callers of getHeaders
        // must be ready for null.
        this(name, url, null, false);
    }

    public HttpRequest(final String name, final String url, final Map headers, final boolean persistent)
    {
        this.name = name;
        this.url = url;
        this.headers = headers;
        this.persistent = persistent;
    }

    public String getUrl()
    {
        return url;
    }

    public Map getHeaders()
    {
        return headers;
    }

    public String getName()
    {
        return name;
    }

    public boolean isPersistent()
    {
        return persistent;
    }

    @Override
    public String toString()
    {
        // Joins name, url, headers and persistent between fixed text pieces returned by
        // decrypt_string.decrypt; a null header map prints as the text null.
        return decrypt_string.decrypt(new int[]{ 34496, 129, 164, 133, 182, 165, 174, 180, 144, 175, 179, 180, 162, 161, 163, 171, 187, 181, 178, 172, 253, 231 }) + name + decrypt_string.decrypt(new int[]{ 50721, 6, 13, 1, 67, 64, 66, 74, 84, 81, 116, 83, 77, 28, 6 }) + url + decrypt_string.decrypt(new int[]{ 27282, 181, 190, 178, 250, 247, 243, 246, 247, 224, 225, 175, 181 }) + headers + decrypt_string.decrypt(new int[]{ 6791, 160, 171, 167, 244, 239, 232, 242, 235, 227, 193, 238, 245, 226, 206, 233, 208, 226, 229, 209, 238, 226, 240, 186, 160 }) + persistent + decrypt_string.decrypt(new int[]{ 44944, 183, 237 });
    }
}
