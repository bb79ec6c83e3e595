/*
 * Works in two steps. A paged query picks the distinct registros, then HoleriteService turns each
 * one into its payslips. startPosition and maxResult therefore count workers, not payslips; a page
 * of 10 workers can return more than 10 payslips.
 */
package br.com.zalleto.sipweb.impl.ws;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.api.ws.PressemService;
import br.com.zalleto.sipweb.vo.ws.HoleriteWsVo;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Pages through the workers paid in the month's references of the type, in registro order, and
 * returns their payslips as HoleriteService gives them.
 */
@Stateless
public class PressemServiceImpl implements PressemService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private HoleriteService holeriteService;

    @Override
    public List<HoleriteWsVo> getListBy(String entidade, String mes, String ano, ReferenciaTipo referenciaTipo, int startPosition, int maxResult) throws BusinessException {
        // Checked first because the type code is used both in the query and in every payslip
        // lookup.
        if (referenciaTipo == null) {
            throw new BusinessException("Tipo de referência inválido.");
        }
        List<String> registros = em.createQuery("SELECT DISTINCT h.registro FROM HoleriteView h JOIN h.referencia r "
                + "WHERE h.entidadeCodigo = :entidade AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo = :tipo ORDER BY h.registro", String.class)
                .setParameter("entidade", entidade)
                .setParameter("ano", ano)
                .setParameter("mes", mes)
                .setParameter("tipo", referenciaTipo.getCodigo())
                .setFirstResult(startPosition)
                .setMaxResults(maxResult)
                .getResultList();
        // An empty page is reported as an error, not as an empty list. This includes a
        // startPosition past the last worker.
        if (registros.isEmpty()) {
            throw new BusinessException("Nenhum registro encontrado.");
        }
        List<HoleriteWsVo> holerites = new ArrayList<>();
        for (String registro : registros) {
            // Each call returns a list for one worker, and these lists are appended in registro
            // order.
            holerites.addAll(holeriteService.geHoleriteWsVo(entidade, mes, ano, referenciaTipo.getCodigo(), registro));
        }
        return holerites;
    }
}
