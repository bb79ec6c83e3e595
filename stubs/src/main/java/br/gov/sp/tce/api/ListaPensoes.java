// Stand-in for the TCE-SP AUDESP schema class ListaPensoes, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;

public class ListaPensoes {

    private List<DadosPensao> dadosPensao = new ArrayList<>();

    public List<DadosPensao> getDadosPensao() { return dadosPensao; }
}
