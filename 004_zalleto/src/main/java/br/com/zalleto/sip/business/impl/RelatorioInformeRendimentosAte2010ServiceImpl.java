/*
 * Builds a yearly PDF report of taxable income, tax withheld, exempt amounts and deductions for
 * each worker CPF of one entity. A main JPQL query returns one row per reference and worker base,
 * ordered by CPF and calculation type. The public method folds consecutive rows into one value
 * object per CPF: 'M' rows fill the monthly boxes, and 'S' rows only add to the 13th-salary and
 * disease boxes of the same object. As each group closes, helper queries fetch per diems, pension
 * from type '4' references, other deductions, medical expenses and pension beneficiaries for that
 * CPF or registro. The finished list may be filtered by tax and minimum income, is sorted by the
 * chosen grouping and order options, and is rendered through ReportBuilder together with the
 * entity's current responsible person.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.RelatorioInformeRendimentosAte2010Service;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Responsavel;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioInformeRendimentosAte2010Parameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioInformeRendimentosAte2010VO;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless EJB whose only field is the injected EntityManager. All report sums live in locals of
 * each call, so calls share no accumulators.
 */
@Stateless
public class RelatorioInformeRendimentosAte2010ServiceImpl implements RelatorioInformeRendimentosAte2010Service {
    
    /**
     * Container-injected entity manager for the sipwebPU unit. Every query here runs through it,
     * and it is also handed to ReportBuilder.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    /**
     * Runs the main query, folds its rows into one value object per CPF, applies the optional
     * filters and renders the sorted list. An empty query result yields a list with one blank
     * value object instead of an empty list, and the filters are skipped. getResponsavel is called
     * in every case, so the entity must have exactly one current responsible person, or
     * getSingleResult throws.
     */
    @Override
    public byte[] getRelatorioInformeRendimentosAte2010(RelatorioInformeRendimentosAte2010Parameters parameters) throws BusinessException {
        // True when the next group write must create a new value object. False when the last
        // object in listFinal already belongs to the CPF being written, so the group is merged
        // into it. It starts true and becomes true again only when the CPF changes.
        Boolean novo = true;
        
        List<RelatorioInformeRendimentosAte2010VO> listQueryPrincipal = getListQueryPrincipal(parameters);
        List<RelatorioInformeRendimentosAte2010VO> listFinal = new ArrayList();
        
        if (listQueryPrincipal.isEmpty()) {
            listFinal.add(new RelatorioInformeRendimentosAte2010VO());
        } else {
            RelatorioInformeRendimentosAte2010VO voAux;
            // Tells the write step whether to append voAux or put it back in the last slot. It
            // mirrors the novo decision made just before each write.
            Boolean addList = true;
            
            // Per-group running sums, filled row by row and reset to zero after each group is
            // written. A group is a run of consecutive rows with the same CPF and tCalc.
            Double baseIrrf = 0D;
            Double baseIrrf13 = 0D;
            Double deducao = 0D;
            Double irrf = 0D;
            Double irrf13 = 0D;
            Double dedu13 = 0D;
            Double molestiagrave = 0D;
            Double previdencia = 0D;
            Double previdencia13 = 0D;
            Double pensaoJudicial = 0D;
            Double despMedicas = 0D;
            Double outrasDeducoes = 0D;
            Double isentoMes = 0D;
            Double isento13 = 0D;
            Double indenizacoesRescisao = 0D;
            // Seeds the previous-row values from the first row, so the first iteration sees no
            // change of CPF or tCalc. The main query coalesces CPF to an empty string and builds
            // tCalc as 'M' or 'S', so the equals calls below do not receive null.
            String cpf = listQueryPrincipal.get(0).getCpf();
            String tCalc = listQueryPrincipal.get(0).gettCalc();
            String registro = listQueryPrincipal.get(0).getRegistro();
            String nome = listQueryPrincipal.get(0).getNomeTrabalhador();
            Integer matricula = listQueryPrincipal.get(0).getMatricula();
            Short contrato = listQueryPrincipal.get(0).getContrato();
            String codRetDIRF = listQueryPrincipal.get(0).getCodigoRetencaoDIRF();
            String descDIRF = listQueryPrincipal.get(0).getNomeRetencaoDirf();
            String beneficiarios = listQueryPrincipal.get(0).getBeneficiarios();
            String nomeDivisao = listQueryPrincipal.get(0).getNomeDivisao();
            String nomeSubdivisao = listQueryPrincipal.get(0).getNomeSubdivisao();
            String nomeUnidade = listQueryPrincipal.get(0).getNomeUnidade();
            String nomeLocalTrabalho = listQueryPrincipal.get(0).getNomeLocalTrabalho();
            String nomeVinculo = listQueryPrincipal.get(0).getNomeVinculo();
            String divisaoCodigo = listQueryPrincipal.get(0).getDivisaoCodigo();
            String subdivisaoCodigo = listQueryPrincipal.get(0).getSubdivisaoCodigo();
            Integer unidadeCodigo = listQueryPrincipal.get(0).getUnidadeCodigo();
            String localTrabalhoCodigo = listQueryPrincipal.get(0).getLocalTrabalhoCodigo();
            String vinculoCodigo = listQueryPrincipal.get(0).getVinculoCodigo();
            
            // Group boundaries are found by comparing each row with the previous one. This works
            // because the main query orders by CPF then tCalc: all rows of a CPF are contiguous,
            // and for the same CPF the 'M' group comes before the 'S' group. A write happens when
            // the current row starts a new group, and it uses the sums and identity of the group
            // just closed.
            for (RelatorioInformeRendimentosAte2010VO vo : listQueryPrincipal) {

                //Mudou o CPF ou o tipo de cálculo
                if (!cpf.equals(vo.getCpf()) || !tCalc.equals(vo.gettCalc())) {
                    // For a CPF's first group, a fresh object is zeroed by iniciarValores. For a
                    // later group of the same CPF (an 'S' group after an 'M' one), the object
                    // already at the end of listFinal is reused, so both groups end in one entry.
                    if (novo) {
                        voAux = new RelatorioInformeRendimentosAte2010VO();
                        iniciarValores(voAux);
                        novo = false;
                        addList = true;
                    } else {
                        voAux = null;
                        voAux = listFinal.get(listFinal.size() - 1);
                        addList = false;
                    }
                    

                    // Identity fields come from the last row of the closing group, which the
                    // previous-row variables still hold. The current row's values are copied into
                    // those variables only after this write.
                    voAux.setCpf(cpf);
                    voAux.setNomeTrabalhador(nome);
                    voAux.setRegistro(registro);
                    voAux.setMatricula(matricula);
                    voAux.setContrato(contrato);
                    voAux.setCodigoRetencaoDIRF(codRetDIRF);
                    voAux.setNomeRetencaoDirf(descDIRF);
                    voAux.setBeneficiarios(beneficiarios);
                    voAux.setNomeDivisao(nomeDivisao);
                    voAux.setNomeSubdivisao(nomeSubdivisao);
                    voAux.setNomeUnidade(nomeUnidade);
                    voAux.setNomeLocalTrabalho(nomeLocalTrabalho);
                    voAux.setNomeVinculo(nomeVinculo);
                    voAux.setDivisaoCodigo(divisaoCodigo);
                    voAux.setSubdivisaoCodigo(subdivisaoCodigo);
                    voAux.setUnidadeCodigo(unidadeCodigo);
                    voAux.setLocalTrabalhoCodigo(localTrabalhoCodigo);
                    voAux.setVinculoCodigo(vinculoCodigo);
                    
                    // The pension from type '4' references is added once per CPF, when the CPF
                    // changes (the final write adds it for the last CPF), not once per group.
                    if (!cpf.equals(vo.getCpf())) {
                        dedu13 = dedu13 + getValorPensaoJudicial(parameters, cpf);
                    }
                    
                    // 'M' groups set the monthly boxes outright, overwriting the zeros from
                    // iniciarValores. 'S' groups leave those boxes alone: they add to Val4_03 when
                    // the group has disease amounts, and to Val5_01 otherwise.
                    if (!tCalc.equals("S")) {
                        voAux.setVal3_01(baseIrrf);
                        voAux.setVal3_02(previdencia);
                        voAux.setVal3_04(pensaoJudicial);
                        voAux.setVal3_05(irrf);
                        voAux.setVal4_01(isentoMes);
                         // Per diems are looked up by the closing group's CPF. A null result is
                         // stored as zero.
                         Double valorDiarias = getValorDiarias(parameters, cpf);
                        voAux.setVal4_02(valorDiarias != null ? valorDiarias : 0D);
                        voAux.setVal4_03(molestiagrave);
                        voAux.setVal4_06(indenizacoesRescisao);
                        voAux.setVal4_07(outrasDeducoes);
                        
                        // The description query runs only when the group has other deductions;
                        // otherwise Val4_07Desc stays unset.
                        if (voAux.getVal4_07() != 0) {
                            voAux.setVal4_07Desc(getOutrasDeducoes(parameters, cpf));
                        }
                        
                        // When the group has pension, the beneficiaries text copied from the row
                        // is replaced by text built from the pension beneficiary table for this
                        // registro.
                        if(pensaoJudicial != 0) {
                            voAux.setBeneficiarios(getBeneficiarios(parameters, registro));
                        }
                        
                        // The medical-expense lines from getDespesasMedicas are appended to the
                        // fixed label only when the group's total is positive; otherwise the label
                        // is stored alone.
                        if (despMedicas > 0) {
                            voAux.setVal6_01Desc("01. Despesas Médicas/Odontológicas descontado em Folha de Pagamento " + getDespesasMedicas(parameters, cpf));
                        } else {
                            voAux.setVal6_01Desc("01. Despesas Médicas/Odontológicas descontado em Folha de Pagamento ");
                        }

                        // Val5_01 collects the net 13th-salary amount: the 13th base minus the
                        // 13th deductions and the 13th tax. For example, base 3000, deductions 400
                        // and tax 150 add 2450. The box is not clamped below, so a group whose
                        // deductions exceed its base lowers it.
                        if (voAux.getVal5_01() != null) {
                            voAux.setVal5_01(voAux.getVal5_01() + baseIrrf13 - (dedu13 + irrf13));
                        } else {
                            voAux.setVal5_01(baseIrrf13 - (dedu13 + irrf13));
                        }

                    } else if (molestiagrave > 0) {
                            voAux.setVal4_03(voAux.getVal4_03() + molestiagrave);
                    } else {
                        voAux.setVal5_01(voAux.getVal5_01() + baseIrrf13 - (dedu13 + irrf13));
                    }
                    
                    // Exempt 13th-salary amounts are added to Val4_01 for both 'M' and 'S' groups.
                    if(isento13 != 0) {
                        voAux.setVal4_01(voAux.getVal4_01() + isento13);
                    }
                    
                    // Val5_02 is zero in every output entry.
                    voAux.setVal5_02(0D);
                    
                    // Medical expenses add up across the groups of one CPF. The null check is
                    // needed because iniciarValores does not set Val6_01.
                    if (voAux.getVal6_01() != null) {
                        voAux.setVal6_01(voAux.getVal6_01() + despMedicas);
                    } else {
                        voAux.setVal6_01(despMedicas);
                    }
                     
                    // Negative totals in these boxes are shown as zero; Val4_02, Val4_03, Val4_06
                    // and Val5_01 are not clamped. Val5_03 is set nowhere else in this class, so
                    // the null check gives it zero, and the filter later adds it without a null
                    // check.
                    if (voAux.getVal3_01() < 0) {
                        voAux.setVal3_01(0D);
                    }
                    if (voAux.getVal3_02() < 0) {
                        voAux.setVal3_02(0D);
                    }
                    if (voAux.getVal3_04() < 0) {
                        voAux.setVal3_04(0D);
                    }
                    if (voAux.getVal3_05() < 0) {
                        voAux.setVal3_05(0D);
                    }
                    if (voAux.getVal4_01() < 0) {
                        voAux.setVal4_01(0D);
                    }
                    if (voAux.getVal4_07() < 0) {
                        voAux.setVal4_07(0D);
                    }
                    if (voAux.getVal5_02() < 0) {
                        voAux.setVal5_02(0D);
                    }
                    if (voAux.getVal5_03() == null || voAux.getVal5_03() < 0) {
                        voAux.setVal5_03(0D);
                    }
                    if (voAux.getVal6_01() < 0) {
                        voAux.setVal6_01(0D);
                    }
                    
                    // A change of tCalc alone keeps novo false, so the next group of the same CPF
                    // merges into this object.
                    if (!cpf.equals(vo.getCpf())) {
                        novo = true;
                    }
                    
                    // When reusing, voAux is the object already in the last slot, so set only puts
                    // it back.
                    if (addList) {
                        listFinal.add(voAux);
                    } else {
                        listFinal.set(listFinal.size() - 1, voAux);
                    }
                    
                    // Clearing the sums here lets the current row, which triggered the write,
                    // start the next group's totals below.
                    baseIrrf = 0D;
                    baseIrrf13 = 0D;
                    deducao = 0D;
                    irrf = 0D;
                    irrf13 = 0D;
                    dedu13 = 0D;
                    previdencia = 0D;
                    previdencia13 = 0D;
                    pensaoJudicial = 0D;
                    despMedicas = 0D;
                    outrasDeducoes = 0D;
                    isentoMes = 0D;
                    isento13 = 0D;
                    molestiagrave = 0D;
                    indenizacoesRescisao = 0D;
                    
                }
                // Every row, whether or not it closed a group, becomes the previous row for the
                // next comparison and for the final write after the loop.
                cpf = vo.getCpf();
                tCalc = vo.gettCalc();
                registro = vo.getRegistro();
                nome = vo.getNomeTrabalhador();
                matricula = vo.getMatricula();
                contrato = vo.getContrato();
                codRetDIRF = vo.getCodigoRetencaoDIRF();
                descDIRF = vo.getNomeRetencaoDirf();
                beneficiarios = vo.getBeneficiarios();
                nomeDivisao = vo.getNomeDivisao();
                nomeSubdivisao = vo.getNomeSubdivisao();
                nomeUnidade = vo.getNomeUnidade();
                nomeLocalTrabalho = vo.getNomeLocalTrabalho();
                nomeVinculo = vo.getNomeVinculo();
                divisaoCodigo = vo.getDivisaoCodigo();
                subdivisaoCodigo = vo.getSubdivisaoCodigo();
                unidadeCodigo = vo.getUnidadeCodigo();
                localTrabalhoCodigo = vo.getLocalTrabalhoCodigo();
                vinculoCodigo = vo.getVinculoCodigo();
                // Rows of a worker flagged with a serious disease are split by reference period.
                // Boolean.TRUE.equals treats a null flag as false, so such rows take the ordinary
                // path.
                if (Boolean.TRUE.equals(vo.getMolestiaGrave())) {
                    // The disease-date check compares year and month joined as a period (yyyyMM);
                    // the start value is sliced from mesAnoMolestiaGrave (MMyyyy) at characters
                    // 2-5 for the year and 0-1 for the month, and a null, short or non-numeric
                    // value makes parseInt throw.
                    if (Integer.parseInt(vo.getAnoReferencia() + vo.getMesReferencia()) >= Integer.parseInt(StringUtils.substring(vo.getMesAnoMolestiaGrave(), 2, 6) + StringUtils.substring(vo.getMesAnoMolestiaGrave(), 0, 2))) {
                        // From the disease start period on, the row's monthly base, 13th base and
                        // both exempt amounts all go into molestiagrave, and nothing goes into the
                        // taxable, exempt or 13th deduction and tax sums. Example with two-digit
                        // months: reference year 2009 and month 03 give 200903, start 052008 gives
                        // 200805, so the row counts as disease income.
                        molestiagrave = molestiagrave + (vo.getBaseDirfMes() + vo.getBaseDirf13() + vo.getIsentosMes() + vo.getIsentos13());
                    } else {
                        // Before the disease start period, the row is summed like a row without
                        // the flag.
                        baseIrrf = baseIrrf + vo.getBaseDirfMes();
                        isentoMes = isentoMes + vo.getIsentosMes();
                        isento13 = isento13 + vo.getIsentos13();
                        baseIrrf13 = baseIrrf13 + vo.getBaseDirf13();
                        irrf13 = irrf13 + vo.getValorDirf13();
                        dedu13 = dedu13 + vo.getDeduDirf13();
                    }
                } else {
                    baseIrrf = baseIrrf + vo.getBaseDirfMes();
                    isentoMes = isentoMes + vo.getIsentosMes();
                    isento13 = isento13 + vo.getIsentos13();
                    baseIrrf13 = baseIrrf13 + vo.getBaseDirf13();
                    irrf13 = irrf13 + vo.getValorDirf13();
                    dedu13 = dedu13 + vo.getDeduDirf13();

                    // Outside the disease path only, a row of reference type '7' with a nonzero
                    // 13th base also adds valorDeptesIrrf to the 13th deductions.
                    if (vo.getTipoReferencia().equals("7") && vo.getBaseDirf13() != 0) {
                        dedu13 = dedu13 + vo.getValorDeptesIrrf();
                    }
                }
                
                // These sums run for every row, disease or not, so monthly tax, pension, medical
                // expenses, other deductions and indemnities are never moved into molestiagrave.
                irrf = irrf + vo.getValorDirfMes();
                deducao = deducao + vo.getDeduDirfMes();
                previdencia = previdencia + vo.getValorPrevidenciaMes();
                previdencia13 = previdencia13 + vo.getValorPrevidencia13();
                pensaoJudicial = pensaoJudicial + vo.getPensaoJudicial();
                despMedicas = despMedicas + vo.getDespMedicas();
                outrasDeducoes = outrasDeducoes + vo.getOutrasDeducoes();
                indenizacoesRescisao = indenizacoesRescisao + vo.getIndenizacoesRescisao();
            }
            
            // The loop writes a group only when a following row starts another group, so the last
            // group is written here with the same steps.
            if (novo) {
                voAux = new RelatorioInformeRendimentosAte2010VO();
                iniciarValores(voAux);
                novo = false;
                addList = true;
            } else {
                voAux = null;
                voAux = listFinal.get(listFinal.size() - 1);
                addList = false;
            }
            
            voAux.setCpf(cpf);
            voAux.setNomeTrabalhador(nome);
            voAux.setRegistro(registro);
            voAux.setMatricula(matricula);
            voAux.setContrato(contrato);
            voAux.setCodigoRetencaoDIRF(codRetDIRF);
            voAux.setNomeRetencaoDirf(descDIRF);
            voAux.setBeneficiarios(beneficiarios);
            voAux.setNomeDivisao(nomeDivisao);
            voAux.setNomeSubdivisao(nomeSubdivisao);
            voAux.setNomeUnidade(nomeUnidade);
            voAux.setNomeLocalTrabalho(nomeLocalTrabalho);
            voAux.setNomeVinculo(nomeVinculo);
            voAux.setDivisaoCodigo(divisaoCodigo);
            voAux.setSubdivisaoCodigo(subdivisaoCodigo);
            voAux.setUnidadeCodigo(unidadeCodigo);
            voAux.setLocalTrabalhoCodigo(localTrabalhoCodigo);
            voAux.setVinculoCodigo(vinculoCodigo);
            
            dedu13 = dedu13 + getValorPensaoJudicial(parameters, cpf);
            if (!tCalc.equals("S")) {
                voAux.setVal3_01(baseIrrf);
                voAux.setVal3_02(previdencia);
                voAux.setVal3_04(pensaoJudicial);
                voAux.setVal3_05(irrf);
                voAux.setVal4_01(isentoMes);
                 Double valorDiarias = getValorDiarias(parameters, cpf);
                voAux.setVal4_02(valorDiarias != null ? valorDiarias : 0D);
                voAux.setVal4_03(molestiagrave);
                voAux.setVal4_06(indenizacoesRescisao);
                voAux.setVal4_07(outrasDeducoes);
                     
                        if (voAux.getVal4_07() != 0) {
                            voAux.setVal4_07Desc(getOutrasDeducoes(parameters, cpf));
                        }
                
                if(pensaoJudicial != 0) {
                    voAux.setBeneficiarios(getBeneficiarios(parameters, registro));
                }
                        
                if (despMedicas > 0) {
                    voAux.setVal6_01Desc("01. Despesas Médicas/Odontológicas descontado em Folha de Pagamento " + getDespesasMedicas(parameters, cpf));
                } else {
                    voAux.setVal6_01Desc("01. Despesas Médicas/Odontológicas descontado em Folha de Pagamento ");
                }
                
                if (voAux.getVal5_01() != null) {
                    voAux.setVal5_01(voAux.getVal5_01() + baseIrrf13 - (dedu13 + irrf13));
                } else {
                    voAux.setVal5_01(baseIrrf13 - (dedu13 + irrf13));
                }
            } else if (molestiagrave > 0) {
                voAux.setVal4_03(voAux.getVal4_03() + molestiagrave);
            } else {
                voAux.setVal5_01(voAux.getVal5_01() + baseIrrf13 - (dedu13 + irrf13));
            }
            
            if(isento13 != 0) {
                        voAux.setVal4_01(voAux.getVal4_01() + isento13);
            }
            
            voAux.setVal5_02(0D);
            
            if (voAux.getVal6_01() != null) {
                voAux.setVal6_01(voAux.getVal6_01() + despMedicas);
            } else {
                voAux.setVal6_01(despMedicas);
            }
            
            if (voAux.getVal3_01() < 0) {
                voAux.setVal3_01(0D);
            }
            if (voAux.getVal3_02() < 0) {
                voAux.setVal3_02(0D);
            }
            if (voAux.getVal3_04() < 0) {
                voAux.setVal3_04(0D);
            }
            if (voAux.getVal3_05() < 0) {
                voAux.setVal3_05(0D);
            }
            if (voAux.getVal4_01() < 0) {
                voAux.setVal4_01(0D);
            }
            if (voAux.getVal4_07() < 0) {
                voAux.setVal4_07(0D);
            }
            if (voAux.getVal5_02() < 0) {
                voAux.setVal5_02(0D);
            }
            if (voAux.getVal5_03() == null || voAux.getVal5_03() < 0) {
                voAux.setVal5_03(0D);
            }
            if (voAux.getVal6_01() < 0) {
                voAux.setVal6_01(0D);
            }
            
            if (addList) {
                listFinal.add(voAux);
            } else {
                listFinal.set(listFinal.size() - 1, voAux);
            }
            
            // The sums are cleared before the filter, which reuses baseIrrf and irrf as scratch
            // values.
            baseIrrf = 0D;
            baseIrrf13 = 0D;
            deducao = 0D;
            irrf = 0D;
            irrf13 = 0D;
            dedu13 = 0D;
            previdencia = 0D;
            previdencia13 = 0D;
            pensaoJudicial = 0D;
            despMedicas = 0D;
            outrasDeducoes = 0D;
            isentoMes = 0D;
            isento13 = 0D;
            molestiagrave = 0D;
            indenizacoesRescisao = 0D;
            
            // Filtering runs only when the caller turned off the general listing or set a positive
            // minimum income.
            if (!parameters.getInformarGeral() || parameters.getValorMinimoRendimento() > 0) {
                Iterator<RelatorioInformeRendimentosAte2010VO> it = listFinal.iterator();
                while (it.hasNext()) {
                    RelatorioInformeRendimentosAte2010VO vo = it.next();
                    // For each entry, irrf is the tax box plus Val5_03. An entry is dropped when
                    // the general option is off and it has no tax, or when a positive minimum is
                    // set, the base computed here falls below it and it has no tax. Example: with
                    // minimum 1000, base 800 and tax 0 remove the entry, while tax 50 keeps it.
                    baseIrrf = vo.getVal3_01() + dedu13 + deducao;
                    irrf = vo.getVal3_05() + vo.getVal5_03();
                    if ((!parameters.getInformarGeral() && irrf == 0) || (parameters.getValorMinimoRendimento() > 0D && baseIrrf < parameters.getValorMinimoRendimento() && irrf == 0D)) {
                        it.remove();
                    }
                }
            }
        }
        
        // Rendering uses the sorted list as beans and passes the entity, the whole parameter
        // object and the current responsible person as report parameters. The result is the PDF as
        // a byte array.
        return new ReportBuilder("reports/relatorio-informe-rendimentos-ate-2010")
                .beans(ordenar(listFinal, parameters))
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .addParameter("RESPONSAVEL", getResponsavel(parameters.getEntidade().getCodigo()))
                .build()
                .exportToPdf();
    }
    
    /**
     * Starts at zero the boxes that later groups add onto or compare.
     */
    private void iniciarValores(RelatorioInformeRendimentosAte2010VO vo) {
        // Val4_02, Val4_06, Val5_02, Val5_03 and Val6_01 are left unset here; the write step
        // assigns or null-checks them. For a CPF with only an 'S' group, Val4_02 and Val4_06 stay
        // unset.
        vo.setVal3_01(0D);
        vo.setVal3_02(0D);
        vo.setVal3_04(0D);
        vo.setVal3_05(0D);
        vo.setVal4_01(0D);
        vo.setVal4_03(0D);
        vo.setVal4_07(0D);
        vo.setVal5_01(0D);
    }
    
    /**
     * Sorts the list in place and returns the same list. Keys are tried in a fixed order:
     * division, subdivision, unit, workplace, vinculo and CPF, each only if it is selected in
     * groupBy. Then comes the single orderBy choice: registro, matricula followed by contrato, or
     * name. A null key sorts before a non-null one, and two nulls count as equal. When no selected
     * key differs the result is 0, and because Collections.sort is stable such entries keep their
     * CPF order from the query.
     */
    private List<RelatorioInformeRendimentosAte2010VO> ordenar(List<RelatorioInformeRendimentosAte2010VO> list, RelatorioInformeRendimentosAte2010Parameters parameters) {
        Collections.sort(list, new Comparator<RelatorioInformeRendimentosAte2010VO>() {
            @Override
            public int compare(RelatorioInformeRendimentosAte2010VO vo1, RelatorioInformeRendimentosAte2010VO vo2) {
                // groupBy is copied into a list on every comparison so that contains can be called
                // on it.
                List<ReportOptions> groupBy = new ArrayList<>();
                for (ReportOptions ro : parameters.getGroupBy()) {
                    groupBy.add(ro);
                }
                
                // Each key takes two branches. The first returns -1 when vo1's key is lower or
                // only vo1's key is null. The second returns 1 when vo1's key is higher or only
                // vo2's key is null. Otherwise evaluation falls through to the next key. For
                // orderBy MATRICULA, equal matriculas fall through to the contrato comparison.
                return groupBy.contains(ReportOptions.DIVISAO) && (vo1.getDivisaoCodigo() != null && vo2.getDivisaoCodigo() != null && vo1.getDivisaoCodigo().compareTo(vo2.getDivisaoCodigo()) < 0
                        || vo1.getDivisaoCodigo() == null && vo2.getDivisaoCodigo() != null) ? -1 : groupBy.contains(ReportOptions.DIVISAO) && (vo1.getDivisaoCodigo() != null && vo2.getDivisaoCodigo() != null && vo1.getDivisaoCodigo().compareTo(vo2.getDivisaoCodigo()) > 0
                        || vo1.getDivisaoCodigo() != null && vo2.getDivisaoCodigo() == null) ? 1 : groupBy.contains(ReportOptions.SUBDIVISAO) && (vo1.getSubdivisaoCodigo() != null && vo2.getSubdivisaoCodigo() != null && vo1.getSubdivisaoCodigo().compareTo(vo2.getSubdivisaoCodigo()) < 0
                        || vo1.getSubdivisaoCodigo() == null && vo2.getSubdivisaoCodigo() != null) ? -1 : groupBy.contains(ReportOptions.SUBDIVISAO) && (vo1.getSubdivisaoCodigo() != null && vo2.getSubdivisaoCodigo() != null && vo1.getSubdivisaoCodigo().compareTo(vo2.getSubdivisaoCodigo()) > 0
                        || vo1.getSubdivisaoCodigo() != null && vo2.getSubdivisaoCodigo() == null) ? 1 : groupBy.contains(ReportOptions.UNIDADE) && (vo1.getUnidadeCodigo() != null && vo2.getUnidadeCodigo() != null && vo1.getUnidadeCodigo().compareTo(vo2.getUnidadeCodigo()) < 0
                        || vo1.getUnidadeCodigo() == null && vo2.getUnidadeCodigo() != null) ? -1 : groupBy.contains(ReportOptions.UNIDADE) && (vo1.getUnidadeCodigo() != null && vo2.getUnidadeCodigo() != null && vo1.getUnidadeCodigo().compareTo(vo2.getUnidadeCodigo()) > 0
                        || vo1.getUnidadeCodigo() != null && vo2.getUnidadeCodigo() == null) ? 1 : groupBy.contains(ReportOptions.LOCAL_TRABALHO) && (vo1.getLocalTrabalhoCodigo() != null && vo2.getLocalTrabalhoCodigo() != null && vo1.getLocalTrabalhoCodigo().compareTo(vo2.getLocalTrabalhoCodigo()) < 0
                        || vo1.getLocalTrabalhoCodigo() == null && vo2.getLocalTrabalhoCodigo() != null) ? -1 : groupBy.contains(ReportOptions.LOCAL_TRABALHO) && (vo1.getLocalTrabalhoCodigo() != null && vo2.getLocalTrabalhoCodigo() != null && vo1.getLocalTrabalhoCodigo().compareTo(vo2.getLocalTrabalhoCodigo()) > 0
                        || vo1.getLocalTrabalhoCodigo() != null && vo2.getLocalTrabalhoCodigo() == null) ? 1 : groupBy.contains(ReportOptions.VINCULO) && (vo1.getVinculoCodigo() != null && vo2.getVinculoCodigo() != null && vo1.getVinculoCodigo().compareTo(vo2.getVinculoCodigo()) < 0
                        || vo1.getVinculoCodigo() == null && vo2.getVinculoCodigo() != null) ? -1 : groupBy.contains(ReportOptions.VINCULO) && (vo1.getVinculoCodigo() != null && vo2.getVinculoCodigo() != null && vo1.getVinculoCodigo().compareTo(vo2.getVinculoCodigo()) > 0
                        || vo1.getVinculoCodigo() != null && vo2.getVinculoCodigo() == null) ? 1 : groupBy.contains(ReportOptions.CPF) && (vo1.getCpf() != null && vo2.getCpf() != null && vo1.getCpf().compareTo(vo2.getCpf()) < 0
                        || vo1.getCpf() == null && vo2.getCpf() != null) ? -1 : groupBy.contains(ReportOptions.CPF) && (vo1.getCpf() != null && vo2.getCpf() != null && vo1.getCpf().compareTo(vo2.getCpf()) > 0
                        || vo1.getCpf() != null && vo2.getCpf() == null) ? 1 : parameters.getOrderBy().equals(ReportOptions.REGISTRO) && (vo1.getRegistro() != null && vo2.getRegistro() != null && vo1.getRegistro().compareTo(vo2.getRegistro()) < 0
                        || vo1.getRegistro() == null && vo2.getRegistro() != null) ? -1 : parameters.getOrderBy().equals(ReportOptions.REGISTRO) && (vo1.getRegistro() != null && vo2.getRegistro() != null && vo1.getRegistro().compareTo(vo2.getRegistro()) > 0
                        || vo1.getRegistro() != null && vo2.getRegistro() == null) ? 1 : parameters.getOrderBy().equals(ReportOptions.MATRICULA) && (vo1.getMatricula() != null && vo2.getMatricula() != null && vo1.getMatricula().compareTo(vo2.getMatricula()) < 0
                        || vo1.getMatricula() == null && vo2.getMatricula() != null) ? -1 : parameters.getOrderBy().equals(ReportOptions.MATRICULA) && (vo1.getMatricula() != null && vo2.getMatricula() != null && vo1.getMatricula().compareTo(vo2.getMatricula()) > 0
                        || vo1.getMatricula() != null && vo2.getMatricula() == null) ? 1 : parameters.getOrderBy().equals(ReportOptions.MATRICULA) && (vo1.getContrato() != null && vo2.getContrato() != null && vo1.getContrato().compareTo(vo2.getContrato()) < 0
                        || vo1.getContrato() == null && vo2.getContrato() != null) ? -1 : parameters.getOrderBy().equals(ReportOptions.MATRICULA) && (vo1.getContrato() != null && vo2.getContrato() != null && vo1.getContrato().compareTo(vo2.getContrato()) > 0
                        || vo1.getContrato() != null && vo2.getContrato() == null) ? 1 : parameters.getOrderBy().equals(ReportOptions.ALFABETICA) && (vo1.getNomeTrabalhador() != null && vo2.getNomeTrabalhador() != null && vo1.getNomeTrabalhador().compareTo(vo2.getNomeTrabalhador()) < 0
                        || vo1.getNomeTrabalhador() == null && vo2.getNomeTrabalhador() != null) ? -1 : parameters.getOrderBy().equals(ReportOptions.ALFABETICA) && (vo1.getNomeTrabalhador() != null && vo2.getNomeTrabalhador() != null && vo1.getNomeTrabalhador().compareTo(vo2.getNomeTrabalhador()) > 0
                        || vo1.getNomeTrabalhador() != null && vo2.getNomeTrabalhador() == null) ? 1 : 0;
            }
        });
        return list;
    }
    
    /**
     * Finds the responsible person of the entity whose period covers today. An open end date
     * counts as today, and a null start date always matches. getSingleResult throws when no person
     * or more than one matches, and nothing here catches it.
     */
    private Responsavel getResponsavel(String entidadeCodigo) {
         Query query = em.createQuery("select r FROM Responsavel r WHERE r.entidade.codigo = :entidadeCodigo "
                                    + "  and ((current_date between r.dataInicio and coalesce(r.dataTermino, current_date)) "
                                    + "or (r.dataInicio is null))");
        
        query.setParameter("entidadeCodigo", entidadeCodigo);
        
        return (Responsavel) query.getSingleResult();
    }
     
    /**
     * Lists the CPF's medical expenses for the year from payroll movements whose event has
     * INFORMERENDIMENTOS = 2 and is linked in EVENTOS_DESPMEDICA. Amounts are summed per CPF, CNPJ
     * and provider name, and the result is text appended to the fixed label of Val6_01Desc.
     */
    private String getDespesasMedicas(RelatorioInformeRendimentosAte2010Parameters parameters, String cpf) {
        StringBuilder sql = new StringBuilder();
        sql.append("select T.CPF, D.CNPJ, D.NOME, SUM(M.VALOR) TOTAL ")
           .append("from REFERENCIA R ")
           .append("inner join MOVIMENTO M on M.REFERENCIA = R.CODIGO ")
           .append("inner join EVENTOS E ON E.EMPRESA = M.EMPRESA AND E.CODIGO = M.EVENTO ")
           .append("inner join EVENTOS_DESPMEDICA D on D.EMPRESA = E.EMPRESA AND D.EVENTO = E.CODIGO ")
           .append("inner join TRABALHADOR T ON T.EMPRESA = M.EMPRESA AND T.REGISTRO = M.REGISTRO ")
           .append("WHERE R.EMPRESA = :entidadeCodigo ");
        // Under cash-basis processing, the year is taken from the payment date and compared as a
        // number. The matching binding below therefore parses the year string to int, which throws
        // NumberFormatException for a non-numeric year. Otherwise R.ANO is compared with the year
        // string.
        if (parameters.getTipoProcessamento().equals(RelatorioInformeRendimentosAte2010Parameters.TipoProcessamento.MES_ANO_PAGAMENTO_REGIME_CAIXA)) {
            sql.append("AND Extract(year from R.dtpagto) = :anoReferencia ");
        } else {
            sql.append("AND R.ANO = :anoReferencia ");
        }
        sql.append("AND R.TIPO IN ('1','5','6','7','8','9') ")
           .append("and E.INFORMERENDIMENTOS = 2 ")
           .append("and T.CPF = :cpf ")
           .append("GROUP BY 1,2,3 ");
        
        Query query = em.createNativeQuery(sql.toString());
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        if (parameters.getTipoProcessamento().equals(RelatorioInformeRendimentosAte2010Parameters.TipoProcessamento.MES_ANO_PAGAMENTO_REGIME_CAIXA)) {
            query.setParameter("anoReferencia", Integer.parseInt(parameters.getAnoReferencia()));
        } else {
            query.setParameter("anoReferencia", parameters.getAnoReferencia());
        }
        query.setParameter("cpf", cpf);
        
        // Result columns by position are CPF, CNPJ, provider name and total.
        List<Object[]> list = query.getResultList();
        StringBuilder result = new StringBuilder();
    
        for (Object[] object : list) {
            // Each provider starts on a new line after a space, written as name, CNPJ and total.
            // DecimalFormat uses the default locale's decimal separator, while a null total is
            // written as the literal 0,00. The name and CNPJ columns must be non-null, since
            // toString is called on them.
            result.append(" \r\n");
            result.append(object[2].toString());
            result.append(" ");
            result.append(object[1].toString());
            result.append(" ");
            result.append(object[3] != null ? new DecimalFormat("#0.00").format(object[3]) : "0,00");
        }
        
        return result.toString();
    }
    
    /**
     * Builds the pension beneficiaries text for a registro. For each beneficiary name and CPF, the
     * year's pension movements are summed separately for reference types other than '4' and '5'
     * and for types '4' and '5'. The year is always matched on R.ano, whatever the processing
     * type.
     */
    private String getBeneficiarios(RelatorioInformeRendimentosAte2010Parameters parameters, String registro) {
        
        String sql = "select P.nome, P.cpf, "
                + "sum( "
                + "(select m.valor from movimento m  "
                + "where m.empresa = p.empresa and m.registro = p.registro and m.referencia = r.codigo and m.evento = P.evento  and not r.tipo in ('4','5') )"
                + ") AS Pensao_sem_13sal, "
                + "sum( "
                + "(select m.valor from movimento m  "
                + "where m.empresa = p.empresa  and m.registro = p.registro and m.referencia = r.codigo  "
                + "and m.evento = P.evento  and r.tipo in ('4', '5') )"
                + ") AS Pensao_com_13sal "
                + "From Referencia R Left join benefpensaoalim P on P.empresa = R.empresa where R.empresa = :entidadeCodigo and R.ano = :anoReferencia "
                + " and P.Registro = :registro "
                + "group by P.nome, P.cpf ";
        Query query = em.createNativeQuery(sql);
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("anoReferencia", parameters.getAnoReferencia());
        query.setParameter("registro", registro);
        
        
        // Result columns by position are name, CPF, pension outside types '4' and '5', and pension
        // within them.
        List<Object[]> list = query.getResultList();
        StringBuilder result = new StringBuilder();
        int i = 1;
        // Entries are joined by ', ' with none after the last. i counts the separators written, so
        // with three rows only the first two get one. The CPF and both totals are written only
        // when the CPF column is non-null, and a null total prints as 0,00.
        for (Object[] object : list) {
            result.append(object[0] != null ? StringUtils.trim(object[0].toString()) : "");
            if (object[1] != null ) {
                result.append(" CPF ");
                result.append(object[1].toString());
                result.append(" Tot Mensal= ");
                result.append(object[2] != null ? new DecimalFormat("#0.00").format(object[2]) : "0,00");
                result.append(" Vr.13º Sal.= ");
                result.append(object[3] != null ? new DecimalFormat("#0.00").format(object[3]) : "0,00");
            }
             if (i < list.size()) {
                        result.append(", ");
                        i++;
                    }
        }
        return result.toString();
    }
    
    /**
     * Sums pensaojudicial from bases of type '4' references for the CPF and year, matched on r.ano
     * whatever the processing type. The main query reads only types 1, 5, 6, 7, 8 and 9, so this
     * lookup is how type '4' pension reaches dedu13. An aggregate without GROUP BY returns one row
     * and coalesce turns an empty sum into 0, so the catch is only a fallback.
     */
    private Double getValorPensaoJudicial(RelatorioInformeRendimentosAte2010Parameters parameters, String cpf) {
        
        String jpql = "SELECT coalesce(SUM(b.pensaojudicial), 0) FROM Trabalhador t "
                + "LEFT JOIN t.bases b "
                + "LEFT JOIN b.referencia r "
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND t.documentosPessoais.cpf = :cpf "
                + "AND r.ano = :anoReferencia "
                + "AND r.tipo = '4' ";
        
        TypedQuery<Double> query = em.createQuery(jpql, Double.class);
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("cpf", cpf);
        query.setParameter("anoReferencia", parameters.getAnoReferencia());
        
        try {
            return query.getSingleResult(); 
        } catch (NoResultException n) {
            return 0D;
        }
    }
    
    /**
     * Sums per diems for the CPF and year. Both query forms group by CPF, so a CPF with no
     * matching rows gives no result row, getSingleResult throws NoResultException, and the catch
     * returns 0.
     */
    private Double getValorDiarias(RelatorioInformeRendimentosAte2010Parameters parameters, String cpf) {
        StringBuilder jpql = new StringBuilder();
        // Entities whose address is in state PA read the Diaria table by payment year cast to
        // string, regardless of the processing type.
        if (parameters.getEntidade().getEndereco().getUf().equals(UF.PA)) {
            jpql.append("SELECT coalesce(SUM(d.valor), 0) FROM Diaria d LEFT JOIN d.trabalhador t ");
            jpql.append("WHERE d.diariaPK.entidade = :entidadeCodigo ");
            jpql.append("AND CAST(EXTRACT(YEAR FROM d.dataPagamento) as string) = :anoReferencia ");
            jpql.append("AND t.documentosPessoais.cpf = :cpf group by t.documentosPessoais.cpf ");
        } else {
            // Other entities sum movements flagged informerendimentos = 5, with natureza 'P'
            // counted positive and 'D' negative, so P 300 and D 50 give 250. Any other natureza
            // yields null in the CASE, and SUM ignores it.
            jpql.append("select coalesce(sum(case m.natureza "
                    + "when 'P' then m.valor "
                    + "when 'D' then -m.valor end), 0) from Referencia r left join r.movimentoList m left join m.trabalhador t where r.entidadeCodigo = :entidadeCodigo ");

            // Same year rule as the main query: cash-basis compares the payment year cast to
            // string, otherwise r.ano is compared. Both bind the year string.
            if (parameters.getTipoProcessamento().equals(RelatorioInformeRendimentosAte2010Parameters.TipoProcessamento.MES_ANO_PAGAMENTO_REGIME_CAIXA)) {
                jpql.append("AND CAST(Extract(year from r.dataPagamento) as string) = :anoReferencia ");
            } else {
                jpql.append("and r.ano = :anoReferencia ");
            }

            jpql.append("AND r.tipo "
                    + "IN ('1','5','6','7','8','9') "
                    + "and m.informerendimentos = 5 "
                    + "and t.documentosPessoais.cpf = :cpf "
                    + "group by t.documentosPessoais.cpf ");
        }
        
        TypedQuery<Double> query = em.createQuery(jpql.toString(), Double.class);
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("anoReferencia", parameters.getAnoReferencia());
        query.setParameter("cpf", cpf);
        
        try {
            return query.getSingleResult();
        } catch (NoResultException n) {
            return 0D;
        }
    }
    
    /**
     * Returns one value object per reference and worker base of the entity and year, built through
     * the VO's constructor expression. tCalc is 'M' for reference types 1, 6, 7, 8 and 9 and 'S'
     * otherwise, which under the type filter means type 5. Base amounts are coalesced to zero, so
     * the caller's accumulation can add them without null checks.
     */
    private List<RelatorioInformeRendimentosAte2010VO> getListQueryPrincipal(RelatorioInformeRendimentosAte2010Parameters parameters) {
        
        StringBuilder jpql = new StringBuilder();
        jpql.append("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioInformeRendimentosAte2010VO "
                + "(coalesce(t.documentosPessoais.cpf, '') as cpf, "
                + "r.mesCodigo as mesReferencia, "
                + "Case when (r.tipo in ('1','6','7','8','9')) then 'M' else 'S' end as tCalc, "
                + "Extract(month from r.dataPagamento) as mesPagamento, "
                + "Extract(year from r.dataPagamento) as anoPagamento, "
                + "t.trabalhadorPK.registro as registro, "
                + "t.matricula as matricula, "
                + "t.contrato as contrato, "
                + "r.ano as anoReferencia, "
                + "r.tipo as tipoReferencia, "
                + "t.nome as nomeTrabalhador, "
                + "v.retencaoDIRFCodigo as codigoRetencaoDIRF, "
                + "rd.nome as nomeRetencaoDirf, "
                + "t.dataAdmissao as dataAdmissao, "
                + "t.tipoSalario as tipoSalario, "
                + "t.dataNascimento as dataNascimento, "
                + "t.situacao as situacao, "
                + "t.documentosPessoais.pis as pis, "
                + "t.dataDemissao as dataDemissao, "
                + "t.divisaoCodigo as divisaoCodigo, "
                + "d.nome as nomeDivisao, "
                + "t.subdivisaoCodigo as subdivisaoCodigo, "
                + "s.nome as nomeSubdivisao, "
                + "t.unidadeCodigo as unidadeCodigo, "
                + "u.departamentoDespesa as departamentoDespesa, "
                + "u.nome as nomeUnidade, "
                + "t.vinculoCodigo as vinculoCodigo, "
                + "v.nome as nomeVinculo, "
                + "t.localTrabalhoCodigo as localTrabalhoCodigo, "
                + "l.nome as nomeLocalTrabalho, "
                + "coalesce(b.basedirfmes, 0) as baseDirfMes, "
                + "coalesce(b.basedirf13, 0) as baseDirf13, "
                + "coalesce(b.dedudirfmes, 0) as deduDirfMes, "
                + "coalesce(b.dedudirf13, 0) as deduDirf13, "
                + "coalesce(b.valordirfmes, 0) as valorDirfMes, "
                + "coalesce(b.valordirf13, 0) as valorDirf13, "
                + "coalesce(b.valorPrevidenciaMes, 0) as valorPrevidenciaMes, "
                + "coalesce(b.valorPrevidencia13, 0) as valorPrevidencia13, "
                + "coalesce(b.pensaojudicial, 0) as pensaoJudicial, "
                + "coalesce(b.despmedicas, 0) as despMedicas, "
                + "coalesce(b.valordeptesirrf, 0) as valorDeptesIrrf, "
                + "coalesce(b.isentosmes, 0) as isentosMes, "
                + "coalesce(b.isentos13, 0) as isentos13, "
                + "t.dadosPessoais.caracteristicasFisicas.molestiaGrave as molestiaGrave, "
                + "t.dadosPessoais.caracteristicasFisicas.mesAnoMolestiaGrave as mesAnoMolestiaGrave, ");
        // Correlated subqueries tie movements to the same entity, registro and reference as the
        // base row. outrasDeducoes sums events with informeRendimentos 6, indenizacoesRescisao
        // those with 4, and coalesce gives 0 when a base has no such movements.
        jpql.append("coalesce((select sum(m.valor) from Movimento m left join m.evento e where m.entidadeCodigo = b.basesPK.entidade and m.registro = b.basesPK.registro and m.referenciaCodigo = b.referenciaCodigo ");
        jpql.append("and e.informeRendimentos = 6 ");
        jpql.append("), 0) as outrasDeducoes, ");
        jpql.append("coalesce((select sum(m.valor) from Movimento m left join m.evento e where m.entidadeCodigo = b.basesPK.entidade and m.registro = b.basesPK.registro and m.referenciaCodigo = b.referenciaCodigo "
                + "and e.informeRendimentos = 4), 0) as indenizacoesRescisao) ") 
                
         .append("FROM Referencia r ")
         .append ("LEFT JOIN r.basesList b ")
         .append("LEFT JOIN b.trabalhador t ")
         .append("LEFT JOIN t.divisao d ")
         .append("LEFT JOIN t.subdivisao s ")
         .append("LEFT JOIN t.unidade u ")
         .append("LEFT JOIN t.vinculo v ")
         .append("LEFT JOIN t.localTrabalho l ")
         .append("LEFT JOIN v.retencaoDIRF rd ")
         .append("WHERE $P{[cpf], [t.documentosPessoais.cpf], [:cpf]} ")
         .append("AND $P{[registro], [t.trabalhadorPK.registro], [:registro]} ")
         .append("AND $P{[matricula], [t.matricula], [:matricula]} ")
         .append("AND $P{[contrato], [t.contrato], [:contrato]} ")
         .append("AND $P{[nomeTrabalhador], [t.nome], [:nomeTrabalhador]} ")
         .append("AND $P{[dataAdmissao], [t.dataAdmissao], [:dataAdmissao]} ")
         .append("AND $P{[pis],[t.documentosPessoais.pis],[:pis]} ")
         .append("AND $P{[situacao],[t.situacao],[:situacao]} ")
         .append("AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} ")
         .append("AND $P{[divisaoCodigo], [t.divisaoCodigo], [:divisaoCodigo]} ")
         .append("AND $P{[divisaoNome], [d.nome], [:divisaoNome]} ")
         .append("AND $P{[subdivisaoCodigo], [t.subdivisaoCodigo], [:subdivisaoCodigo]} ")
         .append("AND $P{[subdivisaoNome], [s.nome], [:subdivisaoNome]} ")
         .append("AND $P{[departamentoDespesa], [t.unidadeCodigo], [:departamentoDespesa]} ")
         .append("AND $P{[nomeUnidade], [u.nome], [:nomeUnidade]} ")
         .append("AND $P{[vinculoCodigo], [t.vinculoCodigo], [:vinculoCodigo]} ")
         .append("AND $P{[nomeVinculo], [v.nome], [:nomeVinculo]} ")
         .append("AND $P{[localTrabalhoCodigo], [t.localTrabalhoCodigo], [:localTrabalhoCodigo]} ")
         .append("AND $P{[nomeLocalTrabalho], [l.nome], [:nomeLocalTrabalho]} ");
         
        // The $P{[name], [path], [:param]} clauses are handed with the filter models to
        // FilterUtils.buildQuery, and FilterUtils.setParamenters binds the filter values once the
        // query exists. The fixed entity, year and type conditions are appended after that step.
        jpql = new StringBuilder(FilterUtils.buildQuery(jpql.toString(), parameters.getFilterEntity().getModels(), false));
        jpql.append(" AND r.entidadeCodigo = :entidadeCodigo ");
        // Cash-basis processing compares the payment year cast to string with the year string;
        // otherwise r.ano is compared.
        if (parameters.getTipoProcessamento().equals(RelatorioInformeRendimentosAte2010Parameters.TipoProcessamento.MES_ANO_PAGAMENTO_REGIME_CAIXA)) {
            jpql.append("AND CAST(Extract(year from r.dataPagamento) as string) = :anoReferencia ");
        } else {
            jpql.append("AND r.ano = :anoReferencia ");
        }
        // Order by 1,3 sorts on the first and third select items, CPF and tCalc, and the grouping
        // loop in the caller depends on that order.
        jpql.append("AND r.tipo IN ('1','5','6','7','8','9') ")
            .append("Order by 1,3 ");
        
        // The query is untyped, and its result is used as a list of VOs because the select builds
        // them with new.
        Query query = em.createQuery(jpql.toString());
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("anoReferencia", parameters.getAnoReferencia());
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        List<RelatorioInformeRendimentosAte2010VO> list = query.getResultList();
         
         return list;
    }
    
    /**
     * Lists the CPF's other-deduction events for the year as 'name value' pairs joined by ', ',
     * with no separator after the last. Movements are summed per CPF and event name where
     * informeRendimentos is 6, carried in VOs read through getNomeEvento and getValor. A null
     * value prints as 0,00.
     */
    private String getOutrasDeducoes(RelatorioInformeRendimentosAte2010Parameters parameters, String cpf) {
        StringBuilder jpql = new StringBuilder();
        jpql.append("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioInformeRendimentosAte2010VO(")
                .append("t.documentosPessoais.cpf, e.nome, SUM(m.valor) as total) ")
                .append("from Referencia r ")
                .append("inner join r.movimentoList m ")
                .append("inner join m.evento e ")
                .append("inner join m.trabalhador t ")
                .append("WHERE r.entidadeCodigo = :entidadeCodigo ");
        // Same year rule as the main query, with the year string bound in both cases.
        if (parameters.getTipoProcessamento().equals(RelatorioInformeRendimentosAte2010Parameters.TipoProcessamento.MES_ANO_PAGAMENTO_REGIME_CAIXA)) {
            jpql.append("AND CAST(Extract(year from r.dataPagamento) as string) = :anoReferencia ");
        } else {
            jpql.append("AND r.ano = :anoReferencia ");
        }
        jpql.append("AND r.tipo IN ('1','5','6','7','8','9') ")
           .append("and e.informeRendimentos = 6 ")
           .append("and t.documentosPessoais.cpf = :cpf GROUP BY 1,2 ");

        Query query = em.createQuery(jpql.toString());
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("anoReferencia", parameters.getAnoReferencia());
        query.setParameter("cpf", cpf);
        
        List<RelatorioInformeRendimentosAte2010VO> list = query.getResultList();
        StringBuilder result = new StringBuilder();
        int i = 1;
        for (RelatorioInformeRendimentosAte2010VO vo : list) {
            result.append(vo.getNomeEvento());
            result.append(" ");
            result.append(vo.getValor() != null ? new DecimalFormat("#0.00").format(vo.getValor()) : "0,00");
            if (i < list.size()) {
                        result.append(", ");
                        i++;
                    }
       
        }
        return result.toString();
    }
}
