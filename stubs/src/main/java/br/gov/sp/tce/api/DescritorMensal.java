// Stand-in for the TCE-SP AUDESP schema class DescritorMensal, written from this project's callers.
package br.gov.sp.tce.api;

/**
 * Same fields as DescritorQuadrimestre, the month being the reference month; as its subtype it
 * also fits documents whose descritor field is quadrimestral (Pensao is filled with either).
 */
public class DescritorMensal extends DescritorQuadrimestre {
}
