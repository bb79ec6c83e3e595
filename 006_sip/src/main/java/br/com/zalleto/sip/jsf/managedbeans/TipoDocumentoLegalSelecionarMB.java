/*
 * Backs a view-scoped JSF page whose fields bind a legal document type, a document number-year and
 * date, a CNAE, an INSS rate and a search flag, each through plain getters and setters.
 * Document-type suggestions come from CadastroDocumentoService, and CNAE suggestions from whatever
 * list setCnaes stored. Two actions print to standard output. onHist lists the changes
 * CadastroHistoricoTrabalhadorService returns for code "001" and the chosen
 * TransferenciaColetivaTipo, then reverts the first one. onTestHistorico turns a number into a set
 * of TrabalhadorDocumentoApresentado constants by its bits and back again.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroPcmsoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.persistence.entity.AliquotaINSS;
import br.com.zalleto.sip.persistence.entity.Cnae;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;
import br.com.zalleto.sip.persistence.entity.TransferenciaColetivaTipo;
import br.com.zalleto.sipweb.api.ProcedimentoAdministrativoService;
import br.com.zalleto.sipweb.vo.TrabalhadorTestVo;
import br.com.zalleto.sipweb.vo.TransferenciaColetivaVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.StringUtils;

@ManagedBean(name = "tipoDocSelMB")
@ViewScoped
public class TipoDocumentoLegalSelecionarMB implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private FilterService filterServiceImpl;

	private FilterControllerEntity<TrabalhadorTestVo> filterController;

	private TrabalhadorTestVo selectTrabalhador;

	/**
	 * Built lazily on first access with the injected FilterService. If construction throws, the
	 * stack trace is printed and null is returned; the next call tries again because the field is
	 * still null.
	 */
	public FilterControllerEntity<TrabalhadorTestVo> getFilterController() {
		if (filterController == null) {
			try {
				filterController = new FilterControllerEntity<TrabalhadorTestVo>(TrabalhadorTestVo.class, filterServiceImpl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return filterController;
	}

	@EJB
	private CadastroHistoricoTrabalhadorService transferenciaColetivaService;
	private TransferenciaColetivaTipo transSele;

	/**
	 * Exposes every TransferenciaColetivaTipo constant, in declaration order, as the options for
	 * transSele.
	 */
	public TransferenciaColetivaTipo[] getTrans() {
		return TransferenciaColetivaTipo.values();
	}

	public void onHist() {
		// With an empty result the revert step is skipped. Otherwise only the first entry is
		// reverted, and any exception it throws is passed on to the caller.
		List<TransferenciaColetivaVo> result = transferenciaColetivaService.getListaAlteracoes("001", transSele);
		// Counter printed before each entry, so output lines are numbered from 0.
		int i = 0;
		for (TransferenciaColetivaVo t : result) {
			System.out.println(i + "[" + t.getTipoLegalCodigo() + ", " + t.getTipoLegalNome() + ", " + t.getNumeroDocumento() + ", " + t.getDataDocumento() + ", " + t.getQuantidade() + "]");
			i++;
		}

		System.out.println("TOTAL LISTADO: " + result.size());

		if (result.size() > 0) {
			try {
				System.out.println("ENTRADA");
				transferenciaColetivaService.revertHistoricoTrabalhadorUnidadeColetivo("001", result.get(0));
				System.out.println("SAIDA");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void onTestHistorico() {
		
		Integer numero = 530;
		List<TrabalhadorDocumentoApresentado> list =  new ArrayList<TrabalhadorDocumentoApresentado>();
		
		// The digits are reversed so index i matches bit i: 530 is 1000010010, reversed
		// 0100100001, so the loop picks the constants at ordinals 1, 4 and 9.
		String binaryStr = StringUtils.reverse(Integer.toBinaryString(numero));
		
		for(int i = 0; i < binaryStr.length(); i++) {
			char c = binaryStr.charAt(i);
			if(c == '1') {
				// There must be at least as many constants as binary digits (ten for 530), or
				// values()[i] throws ArrayIndexOutOfBoundsException.
				list.add(TrabalhadorDocumentoApresentado.values()[i]);
			}
		}
		
		System.out.println(list);
		
		System.out.println("Convert to Int");
		
		String convertStr = "";
		// Writes one digit per constant in ordinal order. Reversing it puts the highest ordinal
		// first, so parseInt reads ordinal i as bit i and prints 530 again; unset high ordinals
		// only add leading zeros.
		for (TrabalhadorDocumentoApresentado da : TrabalhadorDocumentoApresentado.values()) {			
			if(list.contains(da)) {
				convertStr += "1";
			} else {
				convertStr += "0";
			}
		}
		
		System.out.println(convertStr);		
		convertStr = StringUtils.reverse(convertStr);		
		System.out.println(Integer.parseInt(convertStr, 2));
		
	}

	/**
	 * Starts as an empty instance, so getAliquota returns non-null unless setAliquota is given
	 * null.
	 */
	private AliquotaINSS aliquota = new AliquotaINSS();
	@EJB
	private CadastroPcmsoService cadastroPcmsoService;
	@EJB
	private CadastroTrabalhadorService cadastroTrabalhadorService;
	@EJB
	private ProcedimentoAdministrativoService procedimentoAdministrativoService;
	@EJB
	private CadastroDocumentoService documentoService;
	@EJB
	private CadastroAliquotasService cadastroAliquotasService;

	public AliquotaINSS getAliquota() {
		return aliquota;
	}

	public void setAliquota(AliquotaINSS aliquota) {
		this.aliquota = aliquota;
	}

	public void onSave() throws Exception {
	}

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@EJB
	public CadastroEntidadeService entidadeService;

	private TipoDocumentoLegal tipoDocumentoLegal = new TipoDocumentoLegal();
	/**
	 * Null until onCompleteListener first runs; after that it holds the last suggestions returned.
	 */
	private List<TipoDocumentoLegal> tipoDocumentoLegais;
	private String numeroAno;
	private Date dataDocumento;

	/**
	 * Stores the service's result for the typed text as well as returning it, so
	 * getTipoDocumentoLegais shows the same list.
	 */
	public List<TipoDocumentoLegal> onCompleteListener(String value) {
		tipoDocumentoLegais = documentoService.getTipoDocumentosLegais(value);
		return tipoDocumentoLegais;
	}

	public TipoDocumentoLegal getTipoDocumentoLegal() {
		return tipoDocumentoLegal;
	}

	public void setTipoDocumentoLegal(TipoDocumentoLegal documentoLegal) {
		this.tipoDocumentoLegal = documentoLegal;
	}

	/**
	 * Replaces the bound document type with a fresh empty instance.
	 */
	public void onAdicionar() {
		this.tipoDocumentoLegal = new TipoDocumentoLegal();
	}

	public List<TipoDocumentoLegal> getTipoDocumentoLegais() {
		return tipoDocumentoLegais;
	}

	public String getNumeroAno() {
		return numeroAno;
	}

	public void setNumeroAno(String numeroAno) {
		this.numeroAno = numeroAno;
	}

	public Date getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(Date dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	private boolean searchOnTree;

	public boolean isSearchOnTree() {
		return searchOnTree;
	}

	public void setSearchOnTree(boolean searchOnTree) {
		this.searchOnTree = searchOnTree;
	}

	private Cnae cnae;
	private List<Cnae> cnaes;

	/**
	 * Returns the list last stored by setCnaes, or null if none was set.
	 */
	public List<Cnae> autoComplete(String value) {
		return this.cnaes;
	}

	/**
	 * Replaces cnae with a new empty instance; cnae is null until this method or setCnae runs.
	 */
	public void adicionar() {
		cnae = new Cnae();
	}

	public Cnae getCnae() {
		return cnae;
	}

	public void setCnae(Cnae cnae) {
		this.cnae = cnae;
	}

	public List<Cnae> getCnaes() {
		return cnaes;
	}

	public void setCnaes(List<Cnae> cnaes) {
		this.cnaes = cnaes;
	}

	public TransferenciaColetivaTipo getTransSele() {
		return transSele;
	}

	public void setTransSele(TransferenciaColetivaTipo transSele) {
		this.transSele = transSele;
	}

	public TrabalhadorTestVo getSelectTrabalhador() {
		return selectTrabalhador;
	}

	public void setSelectTrabalhador(TrabalhadorTestVo selectTrabalhador) {
		this.selectTrabalhador = selectTrabalhador;
	}

}
