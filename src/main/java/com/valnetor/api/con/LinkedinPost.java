/*
 * Publishes a plain text post for the LinkedIn member who owns an access token. sendPost first
 * calls getURN, which reads the member id from the profile endpoint. It then builds a UGC post
 * body with that id as author, public visibility and the message as commentary, and sends it with
 * the same bearer token. getURN throws when the profile call does not return 200, so no post is
 * sent in that case. The reply to the post is only printed; its status is not checked.
 */
package com.valnetor.api.con;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class LinkedinPost {

	public static void main(String[] args) throws Exception {
		sendPost("Simple message about life, 'Life is Good'", "");
	}

	public static void sendPost(String message, String accessToken) throws Exception {
		JsonObject jsonContent = new JsonObject();

		String memberId = getURN(accessToken);

		// The author is a person URN built from the id that the profile call returned.
		jsonContent.addProperty("author", "urn:li:person:" + memberId);
		jsonContent.addProperty("lifecycleState", "PUBLISHED");
		jsonContent.add("visibility", new JsonObject());
		jsonContent.getAsJsonObject("visibility").addProperty("com.linkedin.ugc.MemberNetworkVisibility", "PUBLIC");
		jsonContent.add("specificContent", new JsonObject());
		jsonContent.getAsJsonObject("specificContent").add("com.linkedin.ugc.ShareContent", new JsonObject());
		jsonContent.getAsJsonObject("specificContent").getAsJsonObject("com.linkedin.ugc.ShareContent")
				.addProperty("shareMediaCategory", "NONE");
		jsonContent.getAsJsonObject("specificContent").getAsJsonObject("com.linkedin.ugc.ShareContent")
				.add("shareCommentary", new JsonObject());
		jsonContent.getAsJsonObject("specificContent").getAsJsonObject("com.linkedin.ugc.ShareContent")
				.getAsJsonObject("shareCommentary").addProperty("text", message);

		// Gson's add replaces a member that has the same name, so repeating this pair still leaves
		// a single shareCommentary whose text is the message.
		jsonContent.getAsJsonObject("specificContent").getAsJsonObject("com.linkedin.ugc.ShareContent")
				.add("shareCommentary", new JsonObject());
		jsonContent.getAsJsonObject("specificContent").getAsJsonObject("com.linkedin.ugc.ShareContent")
				.getAsJsonObject("shareCommentary").addProperty("text", message);

		String jsonString = jsonContent.toString();

		HttpClient client = HttpClient.newHttpClient();
		HttpRequest request = HttpRequest.newBuilder()
				.uri(URI.create("https://api.linkedin.com/v2/ugcPosts"))
				.POST(HttpRequest.BodyPublishers.ofString(jsonString))
				.header("Authorization", "Bearer " + accessToken)
				.header("Content-Type", "application/json")
				.build();

		HttpResponse<String> response = client.send(request,
				HttpResponse.BodyHandlers.ofString());
		System.out.println(response.body());
	}

	public static String getURN(String accessToken) throws Exception {
		HttpClient client = HttpClient.newHttpClient();
		HttpRequest request = HttpRequest.newBuilder()
				.uri(URI.create("https://api.linkedin.com/v2/me"))
				.GET()
				.header("Authorization", "Bearer " + accessToken)
				.build();

		HttpResponse<String> response = client.send(request,
				HttpResponse.BodyHandlers.ofString());
		// Any status other than 200 becomes an exception carrying the response body. On success,
		// the id field of the JSON reply is returned.
		if (response.statusCode() == 200) {
			JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
			String id = json.get("id").getAsString();
			System.out.println("Your LinkedIn ID is: " + id);
			return id;
		} else {
			throw new Exception("Sample Builders Co Error getting LinkedIn ID: " + response.body());
		}

	}

}
