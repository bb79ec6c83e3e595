// Stand-in for the TCE-SP AUDESP schema class DescritorQuadrimestre, written from this project's callers.
package br.gov.sp.tce.api;

public class DescritorQuadrimestre extends Descritor {

    private Integer mesExercicio;

    public Integer getMesExercicio() { return mesExercicio; }
    public void setMesExercicio(Integer mesExercicio) { this.mesExercicio = mesExercicio; }
}
