/*
 * Reads the user-defined columns configured in Sipcamposusuario for a given table. It can return
 * their column names, optionally prefixed with an alias, or their values for one row. For values
 * it runs one native SELECT per configured column, using the caller's table name and WHERE
 * condition as given. A column whose query fails is printed and left out of the map rather than
 * stopping the rest.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CampoUsuarioService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.DadoAlteravelFormulario;
import br.com.zalleto.sip.persistence.entity.Sipcamposusuario;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CampoUsuarioServiceImpl implements CampoUsuarioService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public Map<String, String> findCamposUsuario(String tabela, String condicao) {
        Map<String, String> camposUsuario = new HashMap<String, String>();
        // The three placeholders receive the column's nomesistema, the table name and the raw
        // condition text, in that order.
        String sql = "SELECT %s FROM %s WHERE %s";
        for (Sipcamposusuario sipcamposusuario : getCamposUsuario(tabela)) {
            try {
                // getSingleResult requires the condition to select exactly one row; zero or
                // several rows throw and land in the catch below.
                Object object = em.createNativeQuery(String.format(sql, sipcamposusuario.getNomesistema(), tabela, condicao)).getSingleResult();
                String value = null;
                if (object != null) {
                    // SQL dates are formatted through SIPDateUtil; any other non-null value uses
                    // String.valueOf, and a null column stays null.
                    if (object instanceof java.sql.Date) {
                        value = SIPDateUtil.toString(new java.util.Date(((java.sql.Date) object).getTime()));
                    } else {
                        value = String.valueOf(object);
                    }
                }
                // A null value is still stored under its column name, so the key is present even
                // when the row has no data.
                camposUsuario.put(sipcamposusuario.getNomesistema(), value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return camposUsuario;
    }

    @Override
    public List<String> getCamposUsuario(String tabela, String apelido) {
        List<String> colunas = new ArrayList<String>();
        for (Sipcamposusuario campoUsuario : getCamposUsuario(tabela)) {
            if (StringUtils.isNotBlank(campoUsuario.getNomesistema())) {
                // With apelido "t" and nomesistema SALARIO this yields "t.SALARIO"; a null apelido
                // yields the bare column name, and blank nomesistema entries are skipped.
                colunas.add(String.format("%s%s", (apelido != null ? apelido.concat(".") : ""), campoUsuario.getNomesistema()));
            }
        }

        return colunas;
    }

    private List<Sipcamposusuario> getCamposUsuario(String tabela) {
        return em.createQuery("SELECT c FROM Sipcamposusuario c WHERE c.tabela = :tabela ", Sipcamposusuario.class)
                .setParameter("tabela", tabela)
                .getResultList();
    }

    @Override
    public List<Sipcamposusuario> getCamposUsuarioTrabalhador() {
        // Filters on the TRABALHADOR enum name as the table and on local equal to 0.
        return em.createQuery("SELECT c FROM Sipcamposusuario c WHERE c.tabela = :tabela AND c.local = :local ", Sipcamposusuario.class)
                .setParameter("tabela", DadoAlteravelFormulario.TRABALHADOR.name())
                .setParameter("local", 0)
                .getResultList();
    }    
}
