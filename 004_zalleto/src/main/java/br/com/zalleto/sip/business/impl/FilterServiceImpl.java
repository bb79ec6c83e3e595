/*
 * Stateless bean that lets callers query filtered entities through FilterUtils with the injected
 * entity manager, and that saves and reads each user's list of visible filter fields. A saved
 * configuration is a FiltroWeb row keyed by user code and configuration id. Its field names are
 * stored as one semicolon-terminated string, which getFieldsListBy splits back into a list.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.model.FilterModelSelect;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.persistence.entity.FiltroWeb;
import br.com.zalleto.sip.persistence.entity.FiltroWebPK;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * Class-level NOT_SUPPORTED makes reads run outside a transaction; only the save method opts into
 * one.
 */
@Stateless
@LocalBean
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class FilterServiceImpl implements FilterService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<?> getEntityFiltered(int first, int pageSize, String sortField, Boolean ascending, FilterEntity filterEntity) {
        return FilterUtils.getEntityFiltered(em, first, pageSize, sortField, ascending, filterEntity);
    }

    public List<?> getEntityFiltered(FilterEntity filterEntity) {
        return FilterUtils.getEntityFiltered(em, filterEntity);
    }
    
    /**
     * A transaction is required for merge. An id that FiltroWebSaveLoadEnum does not know is
     * ignored without error. Otherwise merge inserts the row, or overwrites the existing row with
     * the same user and id.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveUserFilterConfig(FilterEntity filterEntity, int codUsuario, int idConfigFiltro) {
        FiltroWebSaveLoadEnum filtroWebEnum = FiltroWebSaveLoadEnum.getBy(idConfigFiltro);
        if (filtroWebEnum != null) {
            em.merge(makeNew(filterEntity, codUsuario, filtroWebEnum));
        }
    }
    
    /**
     * Builds an unmanaged FiltroWeb. The key comes from the user code and the enum id, and the
     * name and objeto come from the enum. Example: models named a and b give campos "a;b;".
     */
    public FiltroWeb makeNew(FilterEntity filterEntity, Integer codUsuario, FiltroWebSaveLoadEnum filtroWebEnum) {
        FiltroWeb filtroWeb = new FiltroWeb();
        filtroWeb.setFiltroWebPK(new FiltroWebPK());
        filtroWeb.getFiltroWebPK().setCodigoUsuario(codUsuario);

        filtroWeb.getFiltroWebPK().setId(filtroWebEnum.getId());
        filtroWeb.setNome(filtroWebEnum.getNome());
        filtroWeb.setObjeto(filtroWebEnum.getObjeto());
        
        StringBuilder sb = new StringBuilder();
        for (FilterModel model: filterEntity.getModels()) {
            sb.append(model.getName()).append(";");
        }
        
        filtroWeb.setCampos(sb.toString());
        return filtroWeb;
    }

    /**
     * Returns null when no row exists or campos is blank. Each name is added only when a ';'
     * follows it, so "a;b;" yields [a, b], "a;;b" yields [a, ""], and text after the last
     * separator is dropped.
     */
    public List<String> getFieldsListBy(Integer id, Integer codUsuario) {
        String campos = null;

        try {
            campos = getFieldsBy(id, codUsuario);
        } catch (NoResultException e) {
            campos = null;
        }

        List<String> visibleModelsLiteral = null;
        if (campos != null && !campos.trim().equals("")) {
            final char SEPARADOR = ';';
            visibleModelsLiteral = new ArrayList<>();
            String campo = "";
            for (char letra : campos.toCharArray()) {
                if (letra == SEPARADOR) {
                    visibleModelsLiteral.add(campo);
                    campo = "";
                } else {
                    campo += letra;
                }
            }
        }

        return visibleModelsLiteral;
    }

    /**
     * getSingleResult throws NoResultException when the user has no row for this id;
     * getFieldsListBy catches it and returns null.
     */
    public String getFieldsBy(Integer id, Integer codUsuario) throws NoResultException {

        StringBuilder sb = new StringBuilder(" SELECT f.campos ");
        sb.append(" FROM FiltroWeb f ");
        sb.append(" WHERE f.filtroWebPK.id = :id ");
        sb.append(" AND f.filtroWebPK.codigoUsuario = :codUsuario ");

        Object campos = em.createQuery(sb.toString())
                .setParameter("id", id)
                .setParameter("codUsuario", codUsuario)
                .getSingleResult();

        return campos != null ? (String) campos : null;
    }

    public int getEntityFilteredCount(FilterEntity filterEntity) {
        return FilterUtils.getEntityFilteredCount(em, filterEntity);
    }

    public List<?> getEntityFiltered(FilterModelSelect modelSelect, String value) {
        return FilterUtils.getEntityFiltered(em, modelSelect, value);
    }

    public List<?> getSelectItems(FilterModelSelect modelSelect) {
        return FilterUtils.getSelectItems(em, modelSelect);
    }
}
