/*
 * Turns a paged query into an iterator. load fetches a page from query at firstResult, then
 * advances firstResult by pageSize and rewinds index.
 */
package br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries;

import java.util.Collections;
import java.util.List;

public abstract class LazyQueryGeneric<T> implements LazyQuery<T> {

    private boolean inicialized = false;
    private int index = -1;
    private List<T> resultList;

    protected int pageSize = 100;
    protected int firstResult = 0;

    private void load() {
        resultList = query();
        firstResult += pageSize;
        index = -1;
    }

    protected abstract List<T> query();

    @Override
    public boolean hasNext() {
        // loads the first page, or the next one once the current full page has been consumed
        if (!inicialized || index == pageSize - 1) {
            inicialized = true;
            load();
        }

        return index + 1 < getResultList().size();
    }

    @Override
    public T next() {
        return getResultList().get(++index);
    }

    @Override
    public List<T> nexts() {
        // hasNext must run first, because resultList is null until load. A loop of hasNext and
        // nexts then returns 100-row pages starting at rows 0, 100 and 200. index stays at -1, so
        // hasNext tests the page that was just loaded.
        List<T> list = Collections.unmodifiableList(getResultList());
        load();
        return list;
    }

    private List<T> getResultList() {
        return resultList;
    }

}
