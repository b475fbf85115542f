// Stand-in for the Baidu location SDK (not served): listener base class for the same reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
