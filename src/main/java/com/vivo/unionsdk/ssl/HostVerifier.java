/*
 * Checks that a TLS peer certificate was issued for the host being contacted. verify takes the
 * session's first certificate and passes it to verifyHostname. verifyHostname sends hosts matching
 * ipPattern to an iPAddress subjectAltName comparison and all others to a dNSName comparison. Both
 * read the certificate through getSubjectAltNames, filtered by entry type. The strictWildcard
 * flag, fixed at construction, tightens which wildcard patterns are accepted.
 */
package com.vivo.unionsdk.ssl;

import com.common.decrypt_string;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class HostVerifier
        implements HostnameVerifier
{

    public HostVerifier(boolean strictWildcard)
    {
        this.strictWildcard = strictWildcard;
    }

    static boolean isIpAddress(String host)
    {
        // matches() anchors both ends, so the whole host must fit ipPattern, not just a part of
        // it.
        return ipPattern.matcher(host).matches();
    }

    private boolean matchesIpSan(String host, X509Certificate certificate)
    {
        // 7 is the iPAddress entry type of subjectAltName
        List<String> names = getSubjectAltNames(certificate, 7);
        int count = names.size();
        for(int i = 0; i < count; i++)
        {
            // Entries are compared as plain text ignoring case, with no address parsing, so two
            // spellings of the same address do not match.
            if(host.equalsIgnoreCase(names.get(i)))
                return true;
        }
        return false;
    }

    public boolean verifyHostname(String host, X509Certificate certificate)
    {
        if(isIpAddress(host))
            return matchesIpSan(host, certificate);
        else
            return matchesDnsSan(host, certificate);
    }

    @Override
    public boolean verify(String host, SSLSession session)
    {
        boolean verified;
        try
        {
            // Only element 0 of the peer chain is checked. An SSLException from
            // getPeerCertificates, for example an unverified peer, yields false instead of
            // propagating.
            verified = verifyHostname(host, (X509Certificate)session.getPeerCertificates()[0]);
        }
        catch(SSLException e)
        {
            return false;
        }
        return verified;
    }

    private boolean matchesDnsSan(String host, X509Certificate certificate)
    {
        if(!isPrintableAscii(host))
            return false;
        // Locale.US keeps lowercasing independent of the device locale, so the comparison does not
        // change with the user's language.
        String lowerHost = host.toLowerCase(Locale.US);
        // 2 is the dNSName entry type of subjectAltName
        List<String> names = getSubjectAltNames(certificate, 2);
        int count = names.size();
        for(int i = 0; i < count; i++)
        {
            if(matchesDnsName(lowerHost, names.get(i)))
                return true;
        }
        return false;
    }

    private static List<String> getSubjectAltNames(X509Certificate certificate, int type)
    {
        List<String> result = new ArrayList<String>();
        try
        {
            // Each entry is a List holding the Integer name type at index 0 and the value at index
            // 1, a String for types 2 and 7. A certificate without the extension returns null.
            Collection<List<?>> entries = certificate.getSubjectAlternativeNames();
            if(entries == null)
                return Collections.emptyList();
            for(List<?> entry : entries)
            {
                if(entry != null && entry.size() >= 2)
                {
                    Integer entryType = (Integer)entry.get(0);
                    if(entryType == null || entryType.intValue() != type)
                        continue;
                    String name = (String)entry.get(1);
                    if(name != null)
                        result.add(name);
                }
            }
            return result;
        }
        catch(CertificateParsingException e)
        {
            return Collections.emptyList();
        }
    }

    private boolean matchesDnsName(String host, String pattern)
    {
        if(host == null || host.length() == 0)
            return false;
        String marker = decrypt_string.decrypt(new int[] {
            0x9243, 0x6d
        });
        if(host.startsWith(marker))
            return false;
        String suffix = decrypt_string.decrypt(new int[] {
            0x3f78, 0x56, 0x56
        });
        if(host.endsWith(suffix) || pattern == null || pattern.length() == 0 || pattern.startsWith(marker) || pattern.endsWith(suffix))
            return false;
        // Both sides get a trailing '.' unless they already end with the marker, so the suffix
        // comparisons below work on equally terminated strings.
        if(!host.endsWith(marker))
            host = (new StringBuilder()).append(host).append('.').toString();
        if(!pattern.endsWith(marker))
            pattern = (new StringBuilder()).append(pattern).append('.').toString();
        if(!isPrintableAscii(pattern))
            return false;
        pattern = pattern.toLowerCase(Locale.US);
        if(!pattern.contains(decrypt_string.decrypt(new int[] {
            0xe9fd, 0xd7
        })))
            return host.equals(pattern);
        String patternPrefix = decrypt_string.decrypt(new int[] {
            0x9fd1, 0xfb, 0xff
        });
        // A wildcard pattern must start with patternPrefix and have no '*' after index 0, so only
        // one leading wildcard is supported.
        if(!pattern.startsWith(patternPrefix) || pattern.indexOf('*', 1) != -1)
            return false;
        if(host.length() < pattern.length())
            return false;
        if(patternPrefix.equals(pattern))
            return false;
        // In strict mode the text from index 2 up to the last character must contain a '.'. For a
        // six-character pattern that is indices 2 to 4, and a pattern with no dot there is
        // refused.
        if(strictWildcard && pattern.substring(2, pattern.length() - 1).indexOf('.') < 0)
            return false;
        String patternSuffix = pattern.substring(1);
        if(!host.endsWith(patternSuffix))
            return false;
        // prefixLength counts the host characters the wildcard stands for. For host
        // "a.b.example.com." (16 chars) and suffix ".example.com." (13 chars) it is 3. The '.' at
        // index 1 of "a.b" then fails the match, so the wildcard covers a single label.
        int prefixLength = host.length() - patternSuffix.length();
        if(prefixLength > 0 && host.lastIndexOf('.', prefixLength - 1) != -1)
            return false;
        return true;
    }

    static boolean isPrintableAscii(String s)
    {
        if(s == null)
            return false;
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            char c = chars[i];
            // Characters at or below space (0x20) or at or above DEL (0x7F) are refused. An empty
            // string passes because the loop never runs.
            if(c <= ' ' || c >= '\177')
                return false;
        }
        return true;
    }

    private static final Pattern ipPattern = Pattern.compile(decrypt_string.decrypt(new int[] {
        0x2f34, 0x1c, 0x6f, 0x4, 0x19, 0xd, 0x55, 0x19, 
        0x52, 0x75, 0x19, 0x72, 0x69, 0x1e, 0xe, 0x6f, 
        0x4, 0x19, 0xd, 0x55, 0x19, 0x52, 0x75, 0x19, 
        0x72, 0xe, 0x1a, 0x69, 0x1e, 0x1d, 0x48, 0x1c, 
        0x6f, 0x68, 0x50, 0x1a, 0x69, 0x1f, 0x1d
    }));
    private final boolean strictWildcard;

}
