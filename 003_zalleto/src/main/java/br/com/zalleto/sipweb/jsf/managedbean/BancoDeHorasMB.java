/*
 * Shows the logged-in worker's bank-of-hours balances for one validity period and their total,
 * computed once per view. Entity code and registration number come from the session worker bean
 * through @ManagedProperty. Init first writes an audit entry, then picks a period, loads the
 * balances and sums them. The page reads saldos and the formatted totalDeHoras.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroPagamentoBancoHorasService;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;
import br.com.zalleto.sip.persistence.vo.SaldoBancoDeHorasSipwebVo;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class BancoDeHorasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Balances for the selected period; filled in init and only read afterwards.
     */
    private List<SaldoBancoDeHorasSipwebVo> saldos;
    private String totalDeHoras;

    /**
     * Entity code of the session worker, used both as a query key and in the log entry.
     */
    @ManagedProperty(value = "#{sessionTrabalhadorMB.entidade.codigo}")
    private String entidade;

    @ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado.trabalhadorPK.registro}")
    private String registro;

    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @EJB
    private CadastroPagamentoBancoHorasService service;

    @PostConstruct
    private void init() {

        // Logging comes first, so the visit is recorded even when loading the balances fails.
        log();

        // balance of the latest bank-of-hours vigencia (newest start date first)
        List<RelacaoVigenciasVo> vigencias = service.getUltmDezVigencias(entidade);
        // An empty period list passes null as the period code to the service.
        saldos = service.findSaldosDeBancoDeHoras(entidade, registro, vigencias.isEmpty() ? null : vigencias.get(0).getCodigo());

        // Sums decimal hour quantities, for example 1.5 and 2.25 give 3.75, which TimeUtils then
        // formats as text.
        double quantidade = 0;
        for (SaldoBancoDeHorasSipwebVo saldo : saldos) {
            quantidade += saldo.getQuantidade();
        }

        totalDeHoras = TimeUtils.toStringFromDecimal(quantidade);
    }

    private void log() {

        sipwebLog.create(SipwebLogRecurso.ESPELHO)
                .add("Visualização Saldo do Banco de Horas")
                .add("Entidade", entidade)
                .add("Registro", registro)
                .log();
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    /**
     * Setter required for JSF to inject the entity code.
     */
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public List<SaldoBancoDeHorasSipwebVo> getSaldos() {
        return saldos;
    }

    public String getTotalDeHoras() {
        return totalDeHoras;
    }

}
