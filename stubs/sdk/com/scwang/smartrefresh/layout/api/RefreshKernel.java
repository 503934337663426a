// Part of the small replacement for SmartRefreshLayout 1.x (not served by any registry): the
// layout's handle given to a header on onInitialized; the app calls nothing on it.
package com.scwang.smartrefresh.layout.api;

/**
 * No methods here; the library's kernel lets a header drive the layout.
 */
public interface RefreshKernel {
}
