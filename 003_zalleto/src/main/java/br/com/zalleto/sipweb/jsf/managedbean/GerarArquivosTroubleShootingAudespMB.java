/*
 * Builds a single Audesp XML file of one chosen kind for an entity and a year and month, letting
 * the user pick which items go into it. The user selects a kind in arquivo;
 * alterarArquivoSelecionado clears all loaded and selected lists. atualizar loads the candidates
 * for that kind into its own list, the user selects a subset, and prepararArquivo passes that
 * subset to the matching service method. downloadArquivo sends the resulting file and deletes it.
 * A category autocomplete keeps categoriaFuncionalConverter in step with its latest suggestions,
 * and the chosen category filters agents and lotações.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CategoriaFuncionalService;
import br.com.zalleto.sip.business.api.EntidadeService;
import br.com.zalleto.sip.business.impl.sp.tce.AudespTroubleShootingService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.audesp.CargoOutrosAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.VerbaDeRemuneracaoAudespVO;
import br.com.zalleto.sipweb.jsf.converter.CategoriaFuncionalConverter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.io.FileUtils;
import org.joda.time.DateTime;
import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean
public class GerarArquivosTroubleShootingAudespMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private int ano;
    private MesNomeEnum mes;
    private File arquivoGerado;
    /**
     * Defaults to FUNCAO, the first constant, which is also the first entry getArquivos offers.
     */
    private ArquivoAudesp arquivo = ArquivoAudesp.FUNCAO;

    private List<Cargo> funcoes;
    private List<Cargo> funcoesSelecionadas;

    private List<TrabalhadorAudespVO> agentes;
    private List<TrabalhadorAudespVO> agentesSelecionados;

    /**
     * Candidate CPFs for LOTACAO; cpfSelecionados holds the subset chosen from them.
     */
    private List<String> cpfs;
    private List<String> cpfSelecionados;

    private List<DocumentoDigital> atosNormativos;
    private List<DocumentoDigital> atosNormativosSelecionados;

    private EntidadeAudesp entidadeAudesp;
    private List<EntidadeAudesp> entidadesAudesp;

    private List<VerbaDeRemuneracaoAudespVO> verbas;
    private List<VerbaDeRemuneracaoAudespVO> verbasSelecionadas;

    @EJB
    private AudespTroubleShootingService service;

    @EJB
    private EntidadeService entidadeService;

    /**
     * Unlike the other kinds, cargos has no selection list, and prepararArquivo sends the whole
     * loaded list.
     */
    private ArrayList<CargoOutrosAudespVO> cargos;

    private List<CategoriaFuncional> categoriasFuncionais;
    @EJB
    private CategoriaFuncionalService categoriaFuncionalService;
    /**
     * Must be fed the same list the autocomplete returns, or a chosen category cannot be resolved
     * back to its object.
     */
    private CategoriaFuncionalConverter categoriaFuncionalConverter = new CategoriaFuncionalConverter();
    private CategoriaFuncional categoriaFuncionalSelecionada;

    private boolean isEntidadeEstatual;
    private boolean apenasEventosAtivos;

    @PostConstruct
    private void init() {
        // Computed once per view; it is true when an entity of type ENTIDADE_ESTADUAL exists for
        // Audesp, and it drives renderOrigem.
        isEntidadeEstatual = entidadeService.existByTipoForAudesp(EntidadeTipo.ENTIDADE_ESTADUAL);

        this.entidadesAudesp = service.getEntidadesAudesp();

        // Defaults to the previous month. Year and month are read from the same shifted date, so
        // in January the default is December of the previous year.
        DateTime today = new DateTime().minusMonths(1);
        this.mes = MesNomeEnum.of(today.getMonthOfYear());
        this.ano = today.getYear();
    }

    /**
     * Clears both the candidate and the selected lists and the category, so a selection made for
     * one kind is never sent with another. Entity, year, month and the active-events flag are
     * kept.
     */
    public void alterarArquivoSelecionado() {
        this.agentesSelecionados = null;
        this.cargos = null;
        this.funcoesSelecionadas = null;
        this.cpfSelecionados = null;
        this.atosNormativosSelecionados = null;
        this.verbasSelecionadas = null;

        this.agentes = null;
        this.cargos = null;
        this.funcoes = null;
        this.cpfs = null;
        this.atosNormativos = null;
        this.verbas = null;
        this.categoriaFuncionalSelecionada = null;
    }

    /**
     * Each query replaces the list the converter resolves against, so only values from the latest
     * suggestions can be converted.
     */
    public List<CategoriaFuncional> getCategoriasAutoComplete(String codigoOuNome) {
        this.categoriasFuncionais = this.categoriaFuncionalService.findBy(codigoOuNome);
        this.categoriaFuncionalConverter.setCategoriasFuncionais(this.categoriasFuncionais);
        return this.categoriasFuncionais;
    }

    public void atualizar() {
        // arquivo must not be null; a switch on a null enum throws NullPointerException.
        switch (this.arquivo) {
            case AGENTES_PUBLICOS:
                this.agentes = service.getAgentesPublicos(entidadeAudesp, ano, mes, categoriaFuncionalSelecionada);
                break;
            case CARGO:
                this.cargos = service.getCargos(entidadeAudesp, ano, mes);
                break;
            case FUNCAO:
                this.funcoes = service.getFuncoes(entidadeAudesp, ano, mes);
                break;
            case ATOS_NORMATIVOS:
                this.atosNormativos = service.getAtosNormativos(entidadeAudesp, ano, mes);
                break;
            case VERBAS:
                // Verbas are filtered only by entity and the active-events flag; year and month
                // play no part in loading them.
                this.verbas = service.getVerbas(entidadeAudesp, apenasEventosAtivos);
                break;
            // The only constant left here is LOTACAO, which loads the CPFs from the history of
            // lotações.
            default:
                this.cpfs = service.getHistoricoDeLotacoes(entidadeAudesp, ano, mes, categoriaFuncionalSelecionada);
                break;
        }
    }

    public void prepararArquivo() throws IOException, JRException {
        // Reset first so a business error leaves nothing to download.
        arquivoGerado = null;
        try {
            switch (arquivo) {
                case AGENTES_PUBLICOS:
                    this.arquivoGerado = service.gerarArquivoDeAgentesPublicos(entidadeAudesp, ano, mes, agentesSelecionados);
                    break;
                case CARGO:
                    // Sends the full list loaded by atualizar; if atualizar was not run for CARGO
                    // since the last change of kind, this is null.
                    this.arquivoGerado = service.gerarArquivoDeCargos(entidadeAudesp, ano, mes, cargos);
                    break;
                case FUNCAO:
                    this.arquivoGerado = service.gerarArquivoDeFuncoes(entidadeAudesp, ano, mes, funcoesSelecionadas);
                    break;
                case ATOS_NORMATIVOS:
                    this.arquivoGerado = service.gerarArquivoDeAtosNormativos(entidadeAudesp, ano, mes, atosNormativosSelecionados);
                    break;
                case VERBAS:
                    // Generating verbas does take year and month, although loading them did not.
                    this.arquivoGerado = service.gerarArquivoDeVerbas(entidadeAudesp, ano, mes, verbasSelecionadas);
                    break;
                case LOTACAO:
                    this.arquivoGerado = service.gerarArquivoDeLotacoes(entidadeAudesp, ano, mes, cpfSelecionados, this.categoriaFuncionalSelecionada);
                    break;
                default:
                    // Not reached with the current constants; arquivoGerado would stay null.
                    break;
            }
        } catch (BusinessException e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
            // Flags the faces request as failed validation so the view can tell the action did not
            // succeed. Other exceptions propagate.
            Faces.validationFailed();
        }
    }

    public void downloadArquivo() throws IOException {
        if (this.arquivoGerado != null) {
            try {
                Faces.sendFile(arquivoGerado, true);
            } finally {
                // Deletion is in finally, so the file is removed after one send attempt whatever
                // its outcome.
                FileUtils.deleteQuietly(this.arquivoGerado);
            }
        }
    }

    public boolean renderOrigem() {
        // True only for a state entity and for the two kinds whose service calls take
        // categoriaFuncionalSelecionada.
        return isEntidadeEstatual && (arquivo == ArquivoAudesp.AGENTES_PUBLICOS || this.arquivo == ArquivoAudesp.LOTACAO);
    }

    public int getAno() {
        return this.ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public MesNomeEnum getMes() {
        return this.mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public ArquivoAudesp getArquivo() {
        return this.arquivo;
    }

    public void setArquivo(ArquivoAudesp arquivo) {
        this.arquivo = arquivo;
    }

    public ArquivoAudesp[] getArquivos() {
        return ArquivoAudesp.values();
    }

    public List<Cargo> getFuncoesSelecionadas() {
        return this.funcoesSelecionadas;
    }

    public void setFuncoesSelecionadas(List<Cargo> funcoesSelecionadas) {
        this.funcoesSelecionadas = funcoesSelecionadas;
    }

    public List<Cargo> getFuncoes() {
        return this.funcoes;
    }

    public File getArquivoGerado() {
        return this.arquivoGerado;
    }

    public List<TrabalhadorAudespVO> getAgentesSelecionados() {
        return agentesSelecionados;
    }

    public void setAgentesSelecionados(List<TrabalhadorAudespVO> agentesSelecionados) {
        this.agentesSelecionados = agentesSelecionados;
    }

    public List<TrabalhadorAudespVO> getAgentes() {
        return agentes;
    }

    public List<String> getCpfSelecionados() {
        return cpfSelecionados;
    }

    public void setCpfSelecionados(List<String> cpfSelecionados) {
        this.cpfSelecionados = cpfSelecionados;
    }

    public List<String> getCpfs() {
        return this.cpfs;
    }

    public int getTotalAgentes() {
        // Reports 0 until atualizar has loaded agents, and again after a change of kind clears
        // them.
        return this.agentes == null ? 0 : this.agentes.size();
    }

    public int getTotalVerbas() {
        return this.verbas == null ? 0 : this.verbas.size();
    }

    public List<EntidadeAudesp> getEntidadesAudesp() {
        return this.entidadesAudesp;
    }

    public EntidadeAudesp getEntidadeAudesp() {
        return this.entidadeAudesp;
    }

    public void setEntidadeAudesp(EntidadeAudesp entidadeAudesp) {
        this.entidadeAudesp = entidadeAudesp;
    }

    public ArrayList<CargoOutrosAudespVO> getCargos() {
        return cargos;
    }

    public List<DocumentoDigital> getAtosNormativos() {
        return this.atosNormativos;
    }

    public List<DocumentoDigital> getAtosNormativosSelecionados() {
        return this.atosNormativosSelecionados;
    }

    public void setAtosNormativosSelecionados(List<DocumentoDigital> atosNormativosSelecionados) {
        this.atosNormativosSelecionados = atosNormativosSelecionados;
    }

    public List<VerbaDeRemuneracaoAudespVO> getVerbas() {
        return this.verbas;
    }

    public List<VerbaDeRemuneracaoAudespVO> getVerbasSelecionadas() {
        return this.verbasSelecionadas;
    }

    public void setVerbasSelecionadas(List<VerbaDeRemuneracaoAudespVO> verbasSelecionadas) {
        this.verbasSelecionadas = verbasSelecionadas;
    }

    public CategoriaFuncionalConverter getCategoriaFuncionalConverter() {
        return this.categoriaFuncionalConverter;
    }

    public CategoriaFuncional getCategoriaFuncionalSelecionada() {
        return this.categoriaFuncionalSelecionada;
    }

    public void setCategoriaFuncionalSelecionada(CategoriaFuncional categoriaFuncionalSelecionada) {
        this.categoriaFuncionalSelecionada = categoriaFuncionalSelecionada;
    }

    public boolean isEntidadeEstatual() {
        return isEntidadeEstatual;
    }

    public boolean isApenasEventosAtivos() {
        return apenasEventosAtivos;
    }

    public void setApenasEventosAtivos(boolean apenasEventosAtivos) {
        this.apenasEventosAtivos = apenasEventosAtivos;
    }

    /**
     * Lists the file kinds in the order the page offers them. Each constant carries an XML file
     * name, and the is* methods let the view test the current kind without comparing constants
     * itself.
     */
    public static enum ArquivoAudesp {
        FUNCAO("Funcoes.xml"),
        CARGO("Cargos.xml"),
        AGENTES_PUBLICOS("AgentesPublicos.xml"),
        LOTACAO("LotacaoAgentePublico.xml"),
        ATOS_NORMATIVOS("AtosNormativos.xml"),
        VERBAS("Verbas.xml");

        /**
         * The XML file name for the kind, as in "Funcoes.xml" for FUNCAO; this bean's own code
         * does not read it.
         */
        private final String nome;

        private ArquivoAudesp(String nome) {
            this.nome = nome;
        }

        public String getNome() {
            return nome;
        }

        public boolean isAgentesPublicos() {
            return this == ArquivoAudesp.AGENTES_PUBLICOS;
        }

        public boolean isLotacao() {
            return this == ArquivoAudesp.LOTACAO;
        }

        public boolean isFuncao() {
            return this == ArquivoAudesp.FUNCAO;
        }

        public boolean isCargo() {
            return this == ArquivoAudesp.CARGO;
        }

        public boolean isAtoNormativo() {
            return this == ArquivoAudesp.ATOS_NORMATIVOS;
        }

        public boolean isVerbas() {
            return this == ArquivoAudesp.VERBAS;
        }
    }
}
