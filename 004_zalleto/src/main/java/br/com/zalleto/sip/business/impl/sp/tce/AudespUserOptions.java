/*
 * Holds one user's choices for an AUDESP export: the selected modules and the reference month and
 * year. From these the constructor works out the first and last day of that month and keeps them.
 * For the August 2016 initial load the start date moves back to 1900, so the range also covers all
 * earlier records. The two boolean flags are not constructor arguments; they start false and are
 * set later through their setters.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class AudespUserOptions {

    private final AudespModulo[] modulos;
    private final MesNomeEnum mesExercicio;
    private final Integer anoExercicio;
    private final Date primeiroDiaMes;
    private final Date ultimoDiaMes;
    private boolean filtrarCategoriaFuncional;

    private boolean cargaInicialLotacao;

    public AudespUserOptions(AudespModulo[] modulos, MesNomeEnum mesExercicio, int anoExercicio) {
        this.modulos = modulos;
        this.mesExercicio = mesExercicio;
        this.anoExercicio = anoExercicio;
        // The fields above must be assigned before these two calls, because both create methods
        // read mesExercicio and anoExercicio.
        this.primeiroDiaMes = createPrimeiroDiaMes();
        this.ultimoDiaMes = createUltimoDiaMes();
    }

    private Date createUltimoDiaMes() {
        return SIPDateUtil.getLastDateOfMonth(this.anoExercicio, mesExercicio.getCodigoInt());
    }

    private Date createPrimeiroDiaMes() {
        Integer exercicio = anoExercicio;
        // Example: AGOSTO with 2016 gives a start date of the first day of August 1900, while
        // ultimoDiaMes stays at the last day of August 2016.
        if (isCargaInicialAtosPessoais()) {
            exercicio = 1900;
        }
        return SIPDateUtil.getFirstDateOfMonth(exercicio, mesExercicio.getCodigoInt());
    }

    public AudespModulo[] getModulos() {
        return modulos;
    }

    public String getMesExercicio() {
        return mesExercicio.getCodigo();
    }

    public String getAnoExercicio() {
        return this.anoExercicio.toString();
    }

    public Date getPrimeiroDiaMes() {
        return primeiroDiaMes;
    }

    public Date getPrimeiroDiaMesExercicio() {
        // This ignores the 1900 override and always rebuilds the first day of the selected month
        // and year, from their string forms. It differs from getPrimeiroDiaMes only in the August
        // 2016 case.
        return SIPDateUtil.getFirstDateOfMonth(getAnoExercicio(), getMesExercicio());
    }

    public Date getUltimoDiaMes() {
        return ultimoDiaMes;
    }

    public boolean isMesTerminoDeQuadrimestre() {
        // True only for ABRIL, AGOSTO and DEZEMBRO, compared by identity on the enum constants.
        return mesExercicio == MesNomeEnum.ABRIL
                || mesExercicio == MesNomeEnum.AGOSTO
                || mesExercicio == MesNomeEnum.DEZEMBRO;
    }

    public Date getPrimeiroDiaQuadrimestre() {
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // The ternary only ever yields 1, 2 or 3: January to April (ordinals 0 to 3) give
            // January 1, May to August give May 1, and later months give September 1, all in the
            // selected year. The default branch is therefore never reached.
            switch (mesExercicio.ordinal() < 4 ? 1 : mesExercicio.ordinal() < 8 ? 2 : 3) {
                case 1:
                    return format.parse(String.format("01/01/%d", anoExercicio));
                case 2:
                    return format.parse(String.format("01/05/%d", anoExercicio));
                case 3:
                    return format.parse(String.format("01/09/%d", anoExercicio));
                default:
                    return this.primeiroDiaMes;
            }
        } catch (ParseException e) {
            // If the date text fails to parse, the method falls back to the stored first day of
            // the month.
            return this.primeiroDiaMes;
        }
    }

    @Override
    public String toString() {
        return "AudespUserOptions [modulosSelecionados="
                + Arrays.toString(modulos) + ", mesExercicio=" + mesExercicio
                + ", exercicioSelecionado=" + anoExercicio + ", primeiroDiaMes=" + primeiroDiaMes
                + ", ultimoDiaMes=" + ultimoDiaMes + "]";
    }

    /*
     * - Parâmetros para Cargas Iniciais do Módulo de Atos Pessoais
     *
     * Receber arquivo com ATOS PESSOAIS até Agosto/2016
     *
     * Receber arquivo com REMUNERAÇÃO até Novembro/2016
     */
    public boolean isCargaInicialAtosPessoais() {
        // The int literal is autoboxed before equals, so this is true only for August 2016. The
        // result also changes primeiroDiaMes during construction.
        return MesNomeEnum.AGOSTO == mesExercicio && anoExercicio.equals(2016);
    }

    public Boolean isCargaInicialDeRemuneracao() {
        // Returns a boxed Boolean, which is true only for November 2016.
        return MesNomeEnum.NOVEMBRO == mesExercicio && anoExercicio.equals(2016);
    }

    public boolean isCargaInicialLotacao() {
        return cargaInicialLotacao;
    }

    public void setCargaInicialLotacao(boolean cargaInicialLotacao) {
        this.cargaInicialLotacao = cargaInicialLotacao;
    }

    public Boolean isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal() {
        // True only for August 2025, and it returns a boxed Boolean.
        return MesNomeEnum.AGOSTO == mesExercicio && anoExercicio.equals(2025);
    }

    public boolean isFiltrarCategoriaFuncional() {
        return filtrarCategoriaFuncional;
    }

    public void setFiltrarCategoriaFuncional(boolean filtrarCategoriaFuncional) {
        this.filtrarCategoriaFuncional = filtrarCategoriaFuncional;
    }

}
