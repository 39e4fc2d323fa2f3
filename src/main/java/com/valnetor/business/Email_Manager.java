/*
 * Sends a plain text email through SendGrid from a fixed sender, using the API key from APIConfig.
 * main takes recipient, subject and body as its first three arguments, echoes every argument and
 * passes them to sendMail. sendMail posts the message to the mail/send endpoint and prints the
 * status, body and headers of the reply.
 */
package com.valnetor.business;

import com.sendgrid.Content;
import com.sendgrid.Email;
import com.sendgrid.Mail;
import com.sendgrid.Method;
import com.sendgrid.Request;
import com.sendgrid.Response;
import com.sendgrid.SendGrid;
import com.valnetor.api.con.APIConfig;

import java.io.IOException;

public class Email_Manager {

	public static void main(String[] args) {
		try {
			// With fewer than three arguments nothing is sent. Any arguments after the third are
			// printed but ignored.
			if (args.length < 3) {
				// Bad Arguemnt List
				System.out.println("Bad Arguement List");
				for (int j = 0; j < args.length; j++) {
					System.out.println("Bad Arguement " + j + " VALUE: " + args[j]);
				}
				return;
			} else {
				for (int j = 0; j < args.length; j++) {
					System.out.println("Bad Arguement " + j + " VALUE: " + args[j]);
				}
				sendMail(args[0], args[1], args[2]);
			}

		} catch (Exception Ex) {
			Ex.printStackTrace();
		}
	}

	public static void sendMail(String sTo, String sSubject, String sMessage) throws Exception {
		APIConfig ac = new APIConfig();

		Email from = new Email("info@mailer.example");
		Email to = new Email(sTo);
		Content content = new Content("text/plain", sMessage);
		Mail mail = new Mail(from, sSubject, to, content);

		SendGrid sg = new SendGrid(ac.getSendgrid());
		Request request = new Request();
		try {
			request.setMethod(Method.POST);
			request.setEndpoint("mail/send");
			request.setBody(mail.build());
			Response response = sg.api(request);
			System.out.println(response.getStatusCode());
			System.out.println(response.getBody());
			System.out.println(response.getHeaders());
		} catch (IOException ex) {
			throw ex;
		}

	}
}
