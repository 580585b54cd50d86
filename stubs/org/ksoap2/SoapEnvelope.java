// Stand-in for ksoap2's SoapEnvelope (not served by any registry): the request (bodyOut) and reply (bodyIn) of a call.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public final int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
