package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

import java.util.Iterator;

/**
 * Pages through records 30 at a time; each hasNext() call fetches a page, so calling it twice
 * skips a page.
 */
public class HenryCollectorIterator implements Iterator<String> {

	private String response;

	private HenryClient client;
	private int nsr;

	public HenryCollectorIterator(HenryClient client, int nsr) {
		this.client = client;
		this.nsr = nsr;
	}

	@Override
	public boolean hasNext() {
		try {
			// Advances by 30 regardless of how many records the reply held.
			response = client.records(nsr, 30);
			boolean hasNext = response != null && !response.trim().isEmpty();
			if (hasNext) {
				nsr += 30;
			}
			return hasNext;
		} catch (HenryClientException e) {
			// A client error ends iteration silently, so the gross file may hold only part of the
			// records.
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public String next() {
		return response;
	}

	@Override
	public void remove() {
	}
}
