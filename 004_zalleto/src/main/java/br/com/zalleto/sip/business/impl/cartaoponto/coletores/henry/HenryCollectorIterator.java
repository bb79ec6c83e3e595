/*
 * Turns a HenryClient into a lazy sequence of pages, each being the raw text of one records call.
 * The client is shared with the caller and never closed here.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

import java.util.Iterator;

/**
 * Pages through records 30 at a time; hasNext() fetches a new page only after next() has
 * returned the previous one.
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
		if (response != null) {
			return true;
		}
		try {
			response = client.records(nsr, 30);
			boolean hasNext = response != null && !response.trim().isEmpty();
			// A null or blank page ends iteration and leaves the cursor unchanged, so a later
			// hasNext repeats the same request.
			if (hasNext) {
				nsr += 30;
			} else {
				response = null;
			}
			return hasNext;
		} catch (HenryClientException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public String next() {
		// Calling next() without a prior successful hasNext() returns null instead of throwing.
		String current = response;
		response = null;
		return current;
	}

	@Override
	public void remove() {
	}
}
