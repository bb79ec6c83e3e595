/*
 * Local EJB interface that returns a list of any entity class for autocomplete, ordered by the
 * named column. The overloads add a filter value, an active flag or a row limit.
 */
package br.com.zalleto.sip.business.api;

import java.util.List;

import javax.ejb.Local;

@Local
public interface AutoCompleteService {

    public <T> List<T> getForAutocomplete(Class<T> clazz, String orderColumn, int limit);

    public <T> List<T> getForAutocomplete(Class<T> clazz, String orderColumn);

    public <T> List<T> getForAutocomplete(Class<T> clazz, String orderColumn, String filterValue, int limit);

    public <T> List<T> getForAutocomplete(Class<T> clazz, String orderColumn, String filterValue);

    public <T> List<T> getForAutocomplete(Class<T> clazz, String orderColumn, boolean ativo, int limit);

}
