/*
 * Checks two network conditions: whether an HTTP proxy is configured, and whether a tunnel-style
 * interface is present. getInstance lazily creates one shared instance under a double-checked lock
 * on the class. The proxy check is static, while the interface check needs that instance.
 */
package com.fenralix.video;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class IpLocationUtils {
  private static final String TAG = "IpLocationUtils";
  
  private static IpLocationUtils ipLocationUtils;
  
  public static IpLocationUtils getInstance() {
    if (ipLocationUtils == null)
      synchronized (IpLocationUtils.class) {
        if (ipLocationUtils == null)
          ipLocationUtils = new IpLocationUtils(); 
      }  
    return ipLocationUtils;
  }
  
  public static boolean isWifiProxy(Context context) {
    String proxyHost;
    int proxyPort;
    // On API 14 and later, the proxy comes from the http.proxyHost and http.proxyPort system
    // properties; a missing port is read as -1 so that it counts as no proxy.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      proxyHost = System.getProperty("http.proxyHost");
      String portText = System.getProperty("http.proxyPort");
      if (portText == null)
        portText = "-1"; 
      proxyPort = Integer.parseInt(portText);
    } else {
      proxyHost = Proxy.getHost(context);
      proxyPort = Proxy.getPort(context);
    } 
    // Returns true only when a host is set and the port is not -1; for example, a host with port
    // 8080 gives true, and a host with no port gives false.
    return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
  }
  
  public boolean isVpnUsed() {
    try {
      Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
      while (enumeration.hasMoreElements()) {
        NetworkInterface networkInterface = enumeration.nextElement();
        // A match on tun0 or ppp0 returns true at once; an exception while listing interfaces also
        // yields true.
        if (networkInterface.getName().equals("tun0") || networkInterface.getName().equals("ppp0")) {
          return true;
        } 
      } 
      return false;
    } catch (Exception exception) {
      exception.printStackTrace();
      return true;
    } 
  }
}
