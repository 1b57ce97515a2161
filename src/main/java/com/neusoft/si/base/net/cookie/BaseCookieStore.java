package com.neusoft.si.base.net.cookie;

import com.neusoft.si.base.net.utils.CookieFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseCookieStore implements Serializable, CookieStore {

    /**
     * Created on the first getInstance call; deserializing a store produces a separate object, not
     * this instance.
     */
    private static BaseCookieStore baseCookieStore;
    /**
     * HttpCookie is not Serializable, so writeObject/readObject keep the cookies as SerializableCookie.
     */
    private transient Map<URI, List<HttpCookie>> httpCookieMap = new HashMap<URI, List<HttpCookie>>();

    public static BaseCookieStore getInstance() {
        if (baseCookieStore == null) {
            baseCookieStore = new BaseCookieStore();
        }

        return baseCookieStore;
    }

    private BaseCookieStore() {
        // empty
    }

    /**
     * URI.create throws IllegalArgumentException for a malformed url and NullPointerException for
     * null.
     */
    public void add(String url, String name, String value) {
        URI uri = URI.create(url);
        add(uri, CookieFactory.create(uri, name, value));
    }

    /**
     * A null uri makes CookieFactory return null, which the add below rejects with
     * NullPointerException.
     */
    public void add(URI uri, String name, String value) {
        add(uri, CookieFactory.create(uri, name, value));
    }

    public void add(String url, HttpCookie cookie) {
        add(URI.create(url), cookie);
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }
        uri = parseCookiesURI(uri);
        List<HttpCookie> list = httpCookieMap.get(uri);
        if (list == null) {
            list = new ArrayList<HttpCookie>();
            httpCookieMap.put(uri, list);
        } else {
            // HttpCookie.equals compares name (case-insensitive), domain and path, so re-adding
            // such a cookie replaces the old one and moves it to the end of the list.
            list.remove(cookie);
        }
        list.add(cookie);
    }

    public List<HttpCookie> get(String url) {
        if (url == null) {
            throw new NullPointerException("uri == null");
        }

        URI cookiesURI = parseCookiesURI(url);
        List<HttpCookie> httpCookieList = new ArrayList<HttpCookie>();

        // Own-bucket cookies are returned whatever their domain or path; path is never checked.
        List<HttpCookie> list = httpCookieMap.get(cookiesURI);
        if (list != null) {
            Iterator<HttpCookie> it = list.iterator();
            while (it.hasNext()) {
                HttpCookie httpCookie = it.next();
                if (httpCookie.hasExpired()) {
                    it.remove();
                } else {
                    httpCookieList.add(httpCookie);
                }
            }
        }

        // Scans every other bucket and adds cookies that HttpCookie.domainMatches accepts for this
        // host; the contains check uses equals, so a cookie equal to one already collected is
        // skipped.
        for (Map.Entry<URI, List<HttpCookie>> entry : httpCookieMap.entrySet()) {
            if (cookiesURI.equals(entry.getKey()))
                continue;

            List<HttpCookie> lst = entry.getValue();
            for (Iterator<HttpCookie> it = lst.iterator(); it.hasNext(); ) {
                HttpCookie httpCookie = it.next();
                if (HttpCookie.domainMatches(httpCookie.getDomain(), cookiesURI.getHost())) {
                    if (httpCookie.hasExpired()) {
                        it.remove();
                    } else if (!httpCookieList.contains(httpCookie)) {
                        httpCookieList.add(httpCookie);
                    }
                }
            }
        }


        // Returns a read-only view of a new list, so callers can't change the store through it.
        return Collections.unmodifiableList(httpCookieList);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        if (uri == null) {
            throw new NullPointerException("uri == null");
        }
        // The same normalization as add, so a lookup hits the bucket that add filled for that host
        // and port.
        uri = parseCookiesURI(uri);
        List<HttpCookie> httpCookieList = new ArrayList<HttpCookie>();

        List<HttpCookie> list = httpCookieMap.get(uri);
        if (list != null) {
            Iterator<HttpCookie> it = list.iterator();
            while (it.hasNext()) {
                HttpCookie httpCookie = it.next();
                if (httpCookie.hasExpired()) {
                    it.remove();
                } else {
                    httpCookieList.add(httpCookie);
                }
            }
        }

        for (Map.Entry<URI, List<HttpCookie>> entry : httpCookieMap.entrySet()) {
            if (uri.equals(entry.getKey()))
                continue;

            List<HttpCookie> lst = entry.getValue();
            for (Iterator<HttpCookie> it = lst.iterator(); it.hasNext(); ) {
                HttpCookie httpCookie = it.next();
                if (HttpCookie.domainMatches(httpCookie.getDomain(), uri.getHost())) {
                    if (httpCookie.hasExpired()) {
                        it.remove();
                    } else if (!httpCookieList.contains(httpCookie)) {
                        httpCookieList.add(httpCookie);
                    }
                }
            }
        }

        return Collections.unmodifiableList(httpCookieList);
    }

    @Override
    public List<HttpCookie> getCookies() {
        // Collects every unexpired cookie from all buckets without duplicates by equals, removing
        // expired ones from the store.
        List<HttpCookie> httpCookieList = new ArrayList<HttpCookie>();
        for (List<HttpCookie> lst : httpCookieMap.values()) {
            for (Iterator<HttpCookie> it = lst.iterator(); it.hasNext(); ) {
                HttpCookie httpCookie = it.next();
                if (httpCookie.hasExpired()) {
                    it.remove();
                } else if (!httpCookieList.contains(httpCookie)) {
                    httpCookieList.add(httpCookie);
                }
            }
        }
        return Collections.unmodifiableList(httpCookieList);
    }

    @Override
    public List<URI> getURIs() {
        // Buckets emptied by removal or expiry stay in the map, so their URIs are still listed;
        // the null key used for null URIs is dropped.
        List<URI> uriList = new ArrayList<URI>(httpCookieMap.keySet());
        uriList.remove(null);
        return Collections.unmodifiableList(uriList);
    }

    /**
     * Removes only the first cookie with this name in the exact bucket and returns true when one
     * is removed; a null name throws NullPointerException with the message "cookie == null".
     */
    public boolean remove(String url, String name) {
        if (name == null) {
            throw new NullPointerException("cookie == null");
        }
        URI uri = parseCookiesURI(url);
        List<HttpCookie> lst = httpCookieMap.get(uri);
        if (lst != null) {
            for (Iterator<HttpCookie> it = lst.iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();
                if (name.equals(cookie.getName())) {
                    // Returning right after lst.remove keeps the iterator from being advanced
                    // again, which would throw ConcurrentModificationException.
                    return lst.remove(cookie);
                }
            }
        }
        return false;
    }

    public boolean remove(URI uri, String name) {
        if (name == null) {
            throw new NullPointerException("cookie == null");
        }
        List<HttpCookie> lst = httpCookieMap.get(parseCookiesURI(uri));
        if (lst != null) {
            for (Iterator<HttpCookie> it = lst.iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();
                if (name.equals(cookie.getName())) {
                    return lst.remove(cookie);
                }
            }
        }
        return false;
    }

    /**
     * Requires both name and value to match; either being null throws NullPointerException.
     */
    public boolean remove(String url, String name, String value) {
        if (name == null || value == null) {
            throw new NullPointerException("cookie == null");
        }
        URI uri = parseCookiesURI(url);
        List<HttpCookie> lst = httpCookieMap.get(uri);
        if (lst != null) {
            for (Iterator<HttpCookie> it = lst.iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();
                if (name.equals(cookie.getName()) && value.equals(cookie.getValue())) {
                    return lst.remove(cookie);
                }
            }
        }
        return false;
    }

    public boolean remove(URI uri, String name, String value) {
        if (name == null || value == null) {
            throw new NullPointerException("cookie == null");
        }
        List<HttpCookie> lst = httpCookieMap.get(parseCookiesURI(uri));
        if (lst != null) {
            for (Iterator<HttpCookie> it = lst.iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();
                if (name.equals(cookie.getName()) && value.equals(cookie.getValue())) {
                    return lst.remove(cookie);
                }
            }
        }
        return false;
    }

    public boolean remove(String url, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }
        URI uri = parseCookiesURI(url);
        List<HttpCookie> lst = httpCookieMap.get(uri);
        // Matches by HttpCookie.equals (name, domain, path), not by value.
        return lst != null && lst.remove(cookie);
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }
        uri = parseCookiesURI(uri);
        List<HttpCookie> lst = httpCookieMap.get(uri);
        return lst != null && lst.remove(cookie);
    }

    @Override
    public boolean removeAll() {
        // Reports true when any bucket exists, even if every list in it is empty.
        boolean result = !httpCookieMap.isEmpty();
        httpCookieMap.clear();
        return result;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes one URI, SerializableCookie pair per cookie; for example, a bucket with 3 cookies
        // adds 6 entries, and empty buckets are not written.
        List<Object> entries = new ArrayList<Object>();
        for (Map.Entry<URI, List<HttpCookie>> entry : httpCookieMap.entrySet()) {
            for (HttpCookie cookie : entry.getValue()) {
                entries.add(entry.getKey());
                entries.add(new SerializableCookie(cookie));
            }
        }
        out.writeObject(entries);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Needed because a transient field's initializer doesn't run on deserialization, so the
        // map would otherwise be null.
        httpCookieMap = new HashMap<URI, List<HttpCookie>>();
        List<Object> entries = (List<Object>) in.readObject();
        for (int i = 0; i < entries.size(); i += 2) {
            // Reads the entries in pairs and goes through add, which normalizes the key again and
            // replaces duplicates.
            add((URI) entries.get(i), ((SerializableCookie) entries.get(i + 1)).getCookie());
        }
    }

    /**
     * @return 返回当前uri，去除所有的path
     */
    private URI parseCookiesURI(String uri) {
        URI cookiesURI = null;
        if (uri != null) {
            // A malformed string throws IllegalArgumentException from URI.create; only the
            // URISyntaxException below is caught, and then the un-normalized URI is kept.
            cookiesURI = URI.create(uri);
            try {
                cookiesURI = new URI("http", null, cookiesURI.getHost(), cookiesURI.getPort(), null, null, null);
            } catch (URISyntaxException ignored) {

            }
        }
        return cookiesURI;
    }

    /**
     * @return 返回当前uri，去除所有的path
     */
    private URI parseCookiesURI(URI uri) {
        URI cookiesURI = uri;
        if (cookiesURI != null) {
            try {
                // Drops user info, path, query and fragment and forces the "http" scheme; a port
                // of -1 is omitted from the result.
                cookiesURI = new URI("http", null, cookiesURI.getHost(), cookiesURI.getPort(), null, null, null);
            } catch (URISyntaxException e) {

            }
        }
        return cookiesURI;
    }
}
