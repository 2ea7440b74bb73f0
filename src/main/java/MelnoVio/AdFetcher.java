package MelnoVio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class AdFetcher {

	// URL of the ad controller
	private String adUrl = "http://ads.example/vAppAdsController";
	private static AdFetcher instance;

	public static AdFetcher getInstance() {
		if (instance == null) {
			instance = new AdFetcher();
		}
		return instance;
	}
	/**
	 * Asks the ad server whether ads are enabled for this application.
	 * The call to this method can take a long time before
	 * it returns.
	 * @return the value of the "VservAppAdsEnabled" response header
	 */
	public final String fetchAdStatus() throws IOException {
		String status = null;
		HttpConnection connection = null;
		InputStream input = null;
		OutputStream os = null;
		StringBuffer buffer = null;

		try {
			connection = (HttpConnection) Connector.open(this.adUrl);
			connection.setRequestMethod(HttpConnection.POST);
			connection.setRequestProperty("smAppId", AppInfo.smid);
                        connection.setRequestProperty("RequestCode", "get");
			os = connection.openOutputStream();

			buffer = new StringBuffer();
			input = connection.openDataInputStream();
			int chr;

			while((chr = input.read()) != -1) {
				buffer.append((char)chr);
			}
			status = connection.getHeaderField("VservAppAdsEnabled");
			

		} finally {
			if (input != null) {
				input.close();
			}
			if (os != null) {
				os.close();
			}
			if (connection != null) {
				connection.close();
			}
		}

		return status;
	}

}
