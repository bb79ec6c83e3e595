/*
 * Reads results row by row with hasNext and next, or page by page with nexts.
 */
package br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries;

import java.util.List;

public interface LazyQuery<T> {

    boolean hasNext();

    T next();

    List<T> nexts();

}
