/*
 * Loads every change-request setting once and splits them by form into seven lists that the page
 * edits, then saves them all back together. The lists hold the loaded objects themselves, so edits
 * made through the page are what saveAll collects.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.AlteracaoCadastralConfig;
import br.com.zalleto.sipweb.api.SolicitacaoAlteracaoCadastralService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class ConfiguracaoAlteracaoCadastralMB implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One list per form handled by the switch in init; each starts empty, so a form with no
	 * settings still gives the page an empty list rather than null.
	 */
	private List<AlteracaoCadastralConfig> dadosPessoaisConfig = new ArrayList<>();
	private List<AlteracaoCadastralConfig> dependentesConfig = new ArrayList<>();
	private List<AlteracaoCadastralConfig> ensinoSuperiorConfig = new ArrayList<>();
	private List<AlteracaoCadastralConfig> cursoExtraSuperiorConfig = new ArrayList<>();
	private List<AlteracaoCadastralConfig> idiomaSuperiorConfig = new ArrayList<>();
	private List<AlteracaoCadastralConfig> contaBancariaConfig = new ArrayList<>();
	private List<AlteracaoCadastralConfig> tempoServicoConfig = new ArrayList<>();

	@EJB
	private SolicitacaoAlteracaoCadastralService solicitacaoService;

	@PostConstruct
	private void init() {
		// Runs once per view, so settings changed elsewhere are seen only after the page is opened
		// again.
		List<AlteracaoCadastralConfig> all = this.solicitacaoService.findAllAlteracaoCadastralConfig();
		for(AlteracaoCadastralConfig config : all) {
			// A setting whose form matches none of these seven cases goes into no list, so the
			// page does not show it and saveAll does not send it back.
			switch (config.getForm()) {
				case TRABALHADOR:
					dadosPessoaisConfig.add(config);
					break;
				case DEPENDENTE:
					dependentesConfig.add(config);
					break;
				case ENSINO_SUPERIOR:
					ensinoSuperiorConfig.add(config);
					break;
				case CURSO_EXTRA:
					cursoExtraSuperiorConfig.add(config);
					break;
				case IDIOMA:
					idiomaSuperiorConfig.add(config);
					break;
				case CONTA:
					contaBancariaConfig.add(config);
					break;
				case EMPREGO_ANTERIOR:
					tempoServicoConfig.add(config);
					break;
			}
		}
	}

	/**
	 * Joins the seven lists in a fixed order into a new list and saves it in a single service
	 * call; the lists here are left as they are, and the success message shows only if the save
	 * returns normally.
	 */
	public void saveAll() {
		List<AlteracaoCadastralConfig> all = new ArrayList<>();

		all.addAll(dadosPessoaisConfig);

		all.addAll(dependentesConfig);

		all.addAll(ensinoSuperiorConfig);

		all.addAll(cursoExtraSuperiorConfig);

		all.addAll(idiomaSuperiorConfig);

		all.addAll(contaBancariaConfig);

		all.addAll(tempoServicoConfig);

		solicitacaoService.save(all);

		UtilMB.getInstance().addSuccessCommitMsg();
	}

	public List<AlteracaoCadastralConfig> getDadosPessoaisConfig() {
		return dadosPessoaisConfig;
	}

	public List<AlteracaoCadastralConfig> getDependentesConfig() {
		return dependentesConfig;
	}

	public List<AlteracaoCadastralConfig> getContaBancariaConfig() {
		return contaBancariaConfig;
	}

	public List<AlteracaoCadastralConfig> getTempoServicoConfig() {
		return tempoServicoConfig;
	}

	public List<AlteracaoCadastralConfig> getEnsinoSuperiorConfig() {
		return ensinoSuperiorConfig;
	}

	public List<AlteracaoCadastralConfig> getCursoExtraSuperiorConfig() {
		return cursoExtraSuperiorConfig;
	}

	public List<AlteracaoCadastralConfig> getIdiomaSuperiorConfig() {
		return idiomaSuperiorConfig;
	}

}
