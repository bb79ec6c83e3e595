/*
 * Stand-in for the installer's progress listener that reports nothing (outside code of the
 * maker's installer, not served by any registry). br.com.zalleto.sip.update.SipwebUpdate passes
 * one to FileUtil.UnzipArchive when it has no progress to show.
 */
package br.com.zalleto.instalador.business;

public class InstaladorProgressNullObj {
}
