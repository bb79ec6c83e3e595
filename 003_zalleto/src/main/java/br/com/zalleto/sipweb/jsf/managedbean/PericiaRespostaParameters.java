/*
 * Holds the inputs of an answer screen: CIDs, form answers, exams and selected exam strings. CIDs
 * are kept in a HashSet, so duplicates collapse according to Cid's equality, while the other lists
 * are stored exactly as given.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.Exame;
import br.com.zalleto.sip.persistence.entity.PericiaFormResposta;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PericiaRespostaParameters {

    private Set<Cid> cidList = new HashSet<>();

    private List<PericiaFormResposta> respostaList = new ArrayList<>();
    
    private List<Exame> exameList = new ArrayList<>();
    
    private List<String> exameSelecionado = new ArrayList<>();

    /**
     * Returns a new list on each call, in HashSet iteration order rather than insertion order;
     * changing it does not change the held set.
     */
    public List<Cid> getCidList() {
        return new ArrayList<>(cidList);
    }

    /**
     * A null argument empties the current set; otherwise the list is copied into a new set,
     * dropping duplicates.
     */
    public void setCidList(List<Cid> cidList) {
        if (cidList != null) {
            this.cidList = new HashSet<>(cidList);
        } else {
            this.cidList.clear();
        }
    }

    public List<PericiaFormResposta> getRespostaList() {
        return respostaList;
    }

    public void setRespostaList(List<PericiaFormResposta> respostaList) {
        this.respostaList = respostaList;
    }

    public List<Exame> getExameList() {
        return exameList;
    }

    public void setExameList(List<Exame> exameList) {
        this.exameList = exameList;
    }

    public List<String> getExameSelecionado() {
        return exameSelecionado;
    }

    public void setExameSelecionado(List<String> exameSelecionado) {
        this.exameSelecionado = exameSelecionado;
    }
    
    
    
}
