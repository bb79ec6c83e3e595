/*
 * Local view of the filter EJB (FilterServiceImpl): runs a FilterEntity with paging and counting,
 * feeds lookup and select inputs, and keeps each user's choice of visible filter fields.
 */
package br.com.zalleto.filter.service;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterModelSelect;

import java.util.List;

import javax.ejb.Local;

@Local
public interface FilterService {

    List<?> getEntityFiltered(int first, int pageSize, String sortField, Boolean ascending, FilterEntity filterEntity);

    List<?> getEntityFiltered(FilterEntity filterEntity);

    int getEntityFilteredCount(FilterEntity filterEntity);

    List<?> getEntityFiltered(FilterModelSelect modelSelect, String value);

    List<?> getSelectItems(FilterModelSelect modelSelect);

    void saveUserFilterConfig(FilterEntity filterEntity, int codUsuario, int idConfigFiltro);

    List<String> getFieldsListBy(Integer id, Integer codUsuario);
}
