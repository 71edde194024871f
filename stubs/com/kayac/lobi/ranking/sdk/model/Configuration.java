package com.kayac.lobi.ranking.sdk.model;

/**
 * Stand-in for the Lobi ranking SDK's settings, which can't be had here: it keeps the client id and
 * the account base name it is given.
 */
public class Configuration {
	private static final Configuration CURRENT = new Configuration();
	private String mClientId;
	private String mAccountBaseName;

	public static Configuration currentConfiguration() {
		return CURRENT;
	}

	public void setCliendId(String clientId) {
		mClientId = clientId;
	}

	public void setAccountBaseName(String accountBaseName) {
		mAccountBaseName = accountBaseName;
	}
}
