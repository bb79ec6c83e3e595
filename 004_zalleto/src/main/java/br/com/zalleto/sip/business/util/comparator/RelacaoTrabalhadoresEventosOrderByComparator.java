/*
 * Orders RelacaoTrabalhadoresEventosVO report rows by a cascade of keys, each consulted only while
 * every earlier key compares equal. The keys are entity code, then event code when events are
 * grouped, then each grouping option in the array's order, then one ordering field. Grouping
 * fields put null before non-null, while entity, event and ordering fields are compared with no
 * null check. The parameters are read on each call and can be swapped through the setter, which
 * changes the order any later sort sees.
 */
package br.com.zalleto.sip.business.util.comparator;

import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosVO;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Comparator;

import org.apache.commons.lang3.ArrayUtils;

public class RelacaoTrabalhadoresEventosOrderByComparator implements Comparator<RelacaoTrabalhadoresEventosVO> {

    /**
     * The constructor always replaces this default, so the default only matters if the class gains
     * another way to be built.
     */
    private RelacaoTrabalhadoresEventosParameters parameters = new RelacaoTrabalhadoresEventosParameters();

    public RelacaoTrabalhadoresEventosOrderByComparator(RelacaoTrabalhadoresEventosParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public int compare(RelacaoTrabalhadoresEventosVO o1, RelacaoTrabalhadoresEventosVO o2) {
        // Entity code is always the first key; o1's value is dereferenced directly, so a null
        // entity code on o1 throws.
        Integer c1 = o1.getEntidadeCodigo().compareTo(o2.getEntidadeCodigo());
        // Event code becomes the second key only when agruparEventos is set and the entity codes
        // match.
        if (parameters.getAgruparEventos() && c1 == 0) {
            c1 = o1.getEventoCodigo().compareTo(o2.getEventoCodigo());
        }

        if (ArrayUtils.isNotEmpty(parameters.getGroupBy()) && c1 == 0) {
            for (ReportOptions r : parameters.getGroupBy()) {
                // Each case checks c1 again so a later entry cannot override a decision already
                // made. For example, groupBy [DIVISAO, CARGO] with equal divisions and cargo 3
                // against 5 sets c1 negative at CARGO, and that result stands. ReportOptions
                // values with no case here are silently skipped.
                switch (r) {
                    case DIVISAO:
                        if (c1 == 0) {
                            // Null-first rule, repeated in every case: both null keeps 0 and moves
                            // on, only o1 null gives -1, and only o2 null returns 1 immediately.
                            if (o1.getDivisaoCodigo() == null) {
                                c1 = o2.getDivisaoCodigo() == null ? 0 : -1;
                            } else if (o2.getDivisaoCodigo() == null) {
                                return 1;
                            } else {
                                c1 = o1.getDivisaoCodigo().compareTo(o2.getDivisaoCodigo());
                            }
                        }
                        break;
                    case SUBDIVISAO:
                        if (c1 == 0) {
                            if (o1.getSubdivisaoCodigo() == null) {
                                c1 = o2.getSubdivisaoCodigo() == null ? 0 : -1;
                            } else if (o2.getSubdivisaoCodigo() == null) {
                                return 1;
                            } else {
                                c1 = o1.getSubdivisaoCodigo().compareTo(o2.getSubdivisaoCodigo());
                            }
                        }
                        break;
                    case UNIDADE:
                        if (c1 == 0) {
                            if (o1.getDepartamentoDespesa() == null) {
                                c1 = o2.getDepartamentoDespesa() == null ? 0 : -1;
                            } else if (o2.getDepartamentoDespesa() == null) {
                                return 1;
                            } else {
                                c1 = o1.getDepartamentoDespesa().compareTo(o2.getDepartamentoDespesa());
                            }
                        }
                        break;
                    case LOCAL_TRABALHO:
                        if (c1 == 0) {
                            if (o1.getLocalTrabalhoCodigo() == null) {
                                c1 = o2.getLocalTrabalhoCodigo() == null ? 0 : -1;
                            } else if (o2.getLocalTrabalhoCodigo() == null) {
                                return 1;
                            } else {
                                c1 = o1.getLocalTrabalhoCodigo().compareTo(o2.getLocalTrabalhoCodigo());
                            }
                        }
                        break;
                    case VINCULO:
                        if (c1 == 0) {
                            if (o1.getVinculoCodigo() == null) {
                                c1 = o2.getVinculoCodigo() == null ? 0 : -1;
                            } else if (o2.getVinculoCodigo() == null) {
                                return 1;
                            } else {
                                c1 = o1.getVinculoCodigo().compareTo(o2.getVinculoCodigo());
                            }
                        }
                        break;
                    case CARGO:
                        if (c1 == 0) {
                            if (o1.getCargoCodigo() == null) {
                                c1 = o2.getCargoCodigo() == null ? 0 : -1;
                            } else if (o2.getCargoCodigo() == null) {
                                return 1;
                            } else {
                                c1 = o1.getCargoCodigo().compareTo(o2.getCargoCodigo());
                            }
                        }
                        break;
                }
            }
        }

        // This is the last key, used only when everything above ties. REGISTRO and MATRICULA pick
        // their own field, and any other option falls to getNomeTrabalhador(). None of the three
        // fields is null-checked.
        if (parameters.getOrderBy() != null && c1 == 0) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    c1 = o1.getRegistro().compareTo(o2.getRegistro());
                    break;
                case MATRICULA:
                    c1 = o1.getMatricula().compareTo(o2.getMatricula());
                    break;
                default:
                    c1 = o1.getNomeTrabalhador().compareTo(o2.getNomeTrabalhador());
            }
        }
        // Zero here means every consulted key tied, so a stable sort keeps such rows in their
        // input order.
        return c1;
    }

    public RelacaoTrabalhadoresEventosParameters getParameters() {
        return parameters;
    }

    /**
     * Swapping parameters while a sort is running would make compare answer by different keys from
     * one call to the next.
     */
    public void setParameters(RelacaoTrabalhadoresEventosParameters parameters) {
        this.parameters = parameters;
    }

}
