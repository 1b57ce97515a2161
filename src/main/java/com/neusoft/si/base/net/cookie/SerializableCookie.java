/*
 * Wraps an HttpCookie so it can be written with Java serialization. writeObject writes eleven
 * attributes in a fixed order, and readObject reads them back in the same order into a new
 * HttpCookie, so the two must change together. Because HttpCookie counts max-age from its own
 * creation, a rebuilt cookie restarts its lifetime; for example, a max-age of 3600 read back 1000
 * s later lasts another 3600 s.
 */
package com.neusoft.si.base.net.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

public class SerializableCookie implements Serializable {

	private static final long serialVersionUID = -6051428667568260064L;

	/**
	 * Transient so that default serialization skips it; the private methods below handle it
	 * instead.
	 */
	private transient HttpCookie cookie;

	public SerializableCookie(HttpCookie c) {
		this.cookie = c;
	}

	public HttpCookie getCookie() {
		return cookie;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// A null wrapped cookie throws NullPointerException here.
		out.writeObject(cookie.getName());
		out.writeObject(cookie.getValue());
		out.writeObject(cookie.getComment());
		out.writeObject(cookie.getCommentURL());
		out.writeBoolean(cookie.getDiscard());
		out.writeObject(cookie.getDomain());
		out.writeLong(cookie.getMaxAge());
		out.writeObject(cookie.getPath());
		out.writeObject(cookie.getPortlist());
		out.writeBoolean(cookie.getSecure());
		out.writeInt(cookie.getVersion());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		// The HttpCookie constructor rejects an invalid or reserved name with
		// IllegalArgumentException, which fails the whole read.
		cookie = new HttpCookie(name, value);
		cookie.setComment((String) in.readObject());
		cookie.setCommentURL((String) in.readObject());
		cookie.setDiscard(in.readBoolean());
		cookie.setDomain((String) in.readObject());
		cookie.setMaxAge(in.readLong());
		cookie.setPath((String) in.readObject());

		cookie.setPortlist((String) in.readObject());
		cookie.setSecure(in.readBoolean());
		cookie.setVersion(in.readInt());
	}

}
