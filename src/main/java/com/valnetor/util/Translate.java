/*
 * Holds a fixed table of English interface text mapped to Spanish and answers lookups against it.
 * The constructor fills one HashMap with every pair, so each new instance rebuilds the whole table
 * and holds its own map. translate either hands the English text straight back or swaps it for the
 * table's entry, depending only on the language string passed in. Keys are whole labels, messages
 * and paragraphs matched exactly, so callers must pass the same text character for character.
 */
package com.valnetor.util;

import java.util.HashMap;

public class Translate {
	
	/**
	 * Nothing in the class writes to this map after the constructor, so once an instance is built
	 * it is only read.
	 */
	HashMap<String, String> translations = new HashMap<String, String>();

	public static void main(String[] args) {
	}
	/**
	 * Order of the puts matters only where a key repeats: HashMap keeps the last value written, so
	 * a later line wins over an earlier one for the same English text.
	 */
	public Translate(){
		

		// Keys are case-sensitive and hyphen-sensitive, so "Sign-up" here and "Sign-in" further
		// down match only those exact spellings.
		translations.put("Home","Hogar");
		translations.put("Services","Servicios");
		translations.put("Portfolio","Portafolio");
		translations.put("Team","Equipo");
		translations.put("Contact","Contacto");
		translations.put("Sign-up","Registrarse");


		// Whole paragraphs are keyed verbatim, so changing one space or punctuation mark in the
		// English text passed by a caller makes the lookup find nothing, and translate then
		// returns null.
		translations.put("Are you a field service professional looking to simplify your business operations? Look no further than Home Renovation Nation! Our platform provides a one-stop-shop for all your business needs, from order to cash. Join now and access our advanced tools for free as a homeowner. Field service professionals can upgrade to our premium service for just $1 a day and unlock even more possibilities. Don't miss out on this opportunity to take your business to the next level. Sign up today and experience the difference Home Renovation Nation can make.","¿Eres un profesional de servicios de campo buscando simplificar tus operaciones comerciales? ¡No busques más allá de Home Renovation Nation! Nuestra plataforma ofrece una tienda única para todas tus necesidades empresariales, desde la orden hasta el efectivo. Únete ahora y accede a nuestras herramientas avanzadas de forma gratuita como propietario de vivienda. Los profesionales de servicios de campo pueden actualizar a nuestro servicio premium por solo $1 al día y desbloquear aún más posibilidades. No pierdas esta oportunidad de llevar tu negocio al siguiente nivel. Regístrate hoy y experimenta la diferencia que Home Renovation Nation puede hacer.");
		// This value does not survive: the same key is put again further down with a different
		// Spanish wording, which replaces it.
		translations.put("Home Owner","Propietario de vivienda");
		translations.put("First Name","Nombre");
		translations.put("Middle Initial","Inicial del segundo nombre");
		translations.put("Last Name","Apellido");
		translations.put("Email","Correo electrónico");
		translations.put("Phone","Teléfono");
		translations.put("Username","Nombre de usuario");
		translations.put("Password","Contraseña");
		translations.put("Referred By","Referido por");
		translations.put("Terms Of Service","Términos del Servicio");
		// Second put for "Home Owner"; it replaces the earlier value, so translate("Home Owner",
		// "spanish") yields "Propietario de casa".
		translations.put("Home Owner","Propietario de casa");
		translations.put("General contractor","Contratista general");
		translations.put("Carpenter","Carpintero");
		translations.put("Plumber","Plomero");
		translations.put("Electrician","Electricista");
		translations.put("HERS rating company","Empresa de calificación HERS");
		translations.put("HVAC technician","Técnico de HVAC");
		translations.put("Landscaper","Paisajista");
		translations.put("Roofing contractor","Contratista de techos");
		translations.put("Painter","Pintor");
		translations.put("Flooring contractor","Contratista de pisos");
		translations.put("Select Your Role","Selecciona tu rol");
		translations.put("Dear new customer","Estimado cliente nuevo");


		// This paragraph and the next long entry must match the caller's English exactly,
		// including straight apostrophes and the single quotes around the name.
		translations.put("Welcome to Home Renovation Nation! Whether you're a homeowner looking to renovate your home or a contractor looking to grow your business, our platform has everything you need to get started. Sign up for free to access expert advice, connect with a community of homeowners, use our project planner tool, and receive discounts on products and services. Our system, built with advanced artificial intelligence, offers a wealth of functionality and capabilities to help you succeed in your home renovation journey. Join today and start exploring all that Home Renovation Nation has to offer. If you have any questions or need assistance, don't hesitate to reach out to us.","¡Bienvenido/a a Home Renovation Nation! Ya sea que sea un/a propietario/a buscando renovar su hogar o un/a contratista buscando hacer crecer su negocio, nuestra plataforma tiene todo lo que necesita para comenzar. Regístrese de forma gratuita para acceder a consejos de expertos, conectarse con una comunidad de propietarios, utilizar nuestra herramienta de planificación de proyectos y recibir descuentos en productos y servicios. Nuestro sistema, construido con inteligencia artificial avanzada, ofrece una gran cantidad de funcionalidades y capacidades para ayudarlo/a a tener éxito en su viaje de renovación del hogar. Únase hoy y comience a explorar todo lo que Home Renovation Nation tiene para ofrecer. Si tiene alguna pregunta o necesita ayuda, no dude en contactarnos.");
		
		translations.put("To start, let's finish setting up your user account so you can start using 'Home Renovation Nation' right away. Once that's done, you'll have full access to all the tools and resources available on Home Renovation Nation. We hope you find this system useful and helpful in your home renovation journey. If you have any questions or need assistance, don't hesitate to reach out to us.","Para empezar, terminemos de configurar su cuenta de usuario para que pueda comenzar a usar 'Home Renovation Nation' de inmediato. Una vez hecho esto, tendrá acceso completo a todas las herramientas y recursos disponibles en Home Renovation Nation. Esperamos que encuentre este sistema útil y útil en su viaje de renovación del hogar. Si tiene alguna pregunta o necesita ayuda, no dude en contactarnos.");
		translations.put("Sincerely","Sinceramente");
		translations.put("Finish User Profile","Completar perfil de usuario");

		translations.put("Thank you for joining","Gracias por unirse");

		// Validation messages; each key is the exact message string, for example "Email can't be
		// Empty" with a capital E in Empty.
		translations.put("Username can not equal to referred by","El nombre de usuario no puede ser igual al de la persona que lo recomendó");
		translations.put("Email can't be Empty","El correo electrónico no puede estar vacío");
		translations.put("Username can't be Empty","El nombre de usuario no puede estar vacío");
		translations.put("Password can't be Empty","La contraseña no puede estar vacía");
		translations.put("Username is taken","El nombre de usuario está en uso");
		translations.put("Email is already a user","Este correo electrónico ya está registrado");


		translations.put("Business Name","Nombre de Negocio");
		translations.put("Invoice Terms","Condiciones de Facturación");
		translations.put("Suite, Room or Apt","Suite, Habitación o Apartamento");
		translations.put("Address","Dirección");
		
		translations.put("Remember me","Recuérdame");
		translations.put("Enter your username to sign in","Ingresa tu nombre de usuario para iniciar sesión");
		translations.put("Enter your password to sign in","Ingresa tu contraseña para iniciar sesión");
		// The key is lowercase "forgot password", so a caller passing "Forgot password" with a
		// non-English language gets null back.
		translations.put("forgot password","¿Olvidaste tu contraseña?");
		translations.put("Sign-in","Iniciar sesión");
		// Keyed on the full sentence, so the message text used by a caller must match it exactly
		// to be translated.
		translations.put("Thank you for signing in! You are now able to access the main menu. Simply click 'Next' to proceed","¡Gracias por iniciar sesión! Ahora puedes acceder al menú principal. Simplemente haz clic en 'Siguiente' para continuar");
		translations.put("Unable to Login, you are NOT signed in","No se puede iniciar sesión, NO has iniciado sesión.");
		translations.put("Next","Siguiente");
		translations.put("Dashboard","Panel");
		translations.put("Settings","Ajustes");
		translations.put("Technicians","Técnicos");
		translations.put("Products","Productos");
		translations.put("Customers","Clientes");
		// Overwritten later: "Orders" is put again among the dashboard entries, so the stored
		// value ends up "Órdenes", not "Pedidos".
		translations.put("Orders","Pedidos");
		translations.put("Events","Eventos");
		translations.put("Discounts","Descuentos");
		translations.put("Rebates","Reembolsos");
		translations.put("Inventory","Inventario");
		translations.put("Time Sheet","Hoja de tiempo");
		translations.put("Expenses","Gastos");
		translations.put("Social Media","Redes sociales");

		translations.put("Referral","Referidos");
		translations.put("Data Management Platform","Plataforma de gestión de datos");
		translations.put("Assets","Activos");
		translations.put("Liabilities","Pasivos");
		translations.put("Equity","Capital");
		translations.put("Forecasting","Pronóstico");

		translations.put("Vendors","Proveedores");
		translations.put("top secret","Información confidencial");
		translations.put("Service Operations Center","Centro de Operaciones de Servicio");
		translations.put("Member for","Miembro desde");
		translations.put("Days","Días");
		// This put replaces the earlier "Orders" entry; traced through translate, ("Orders", "es")
		// skips both early returns and reads "Órdenes".
		translations.put("Orders","Órdenes");
		translations.put("Status","Estatus");
		translations.put("Count","Conteo");
		translations.put("Total","Suma total");
		translations.put("Proposal","Propuesta");
		// Several values here carry two alternatives joined by a slash, and translate returns them
		// as one string.
		translations.put("Estimate","Presupuesto/Cálculo");
		translations.put("Order Placement","Colocación del pedido/Realización del pedido");
		translations.put("Invoicing","Facturación");
		translations.put("Payment","Pago");
		translations.put("Delivery","Entrega");
		translations.put("Fulfillment","Cumplimiento/Realización");

		translations.put("Excluded Product","Producto excluido");
		translations.put("Quantity","Cantidad");
		
		translations.put("Product","Producto");
		translations.put("more options","más opciones");
		translations.put("Marketing","Marketing");
		translations.put("Timesheets","Partes de horas");
		translations.put("City","Ciudad");
		translations.put("State","Estado");
		translations.put("Zipcode","Código postal");
		translations.put("Select a type of business","Selecciona un tipo de negocio");
		translations.put("Skills","Habilidades");
		translations.put("Active","Activado");
		translations.put("Technician Interviewed","Técnico entrevistado");
		translations.put("Passed Background Check","Verificación de antecedentes aprobada");
		translations.put("Payrate","Tasa de pago");
		translations.put("Name","Nombre");
		translations.put("Location","Ubicación");
		translations.put("Certifications","Certificaciones");
		translations.put("Availability","Disponibilidad");
		translations.put("Wallet Private Key","Clave privada de la billetera");
		translations.put("Wallet Public","Clave pública de la billetera");
		translations.put("Technician","Técnico");
		translations.put("Notes","Notas");
		translations.put("Submit","Enviar");
		
		translations.put("Photo","Foto");
		
		
		// Language names are ordinary entries and are looked up like any other label.
		translations.put("Spanish","Español");
		translations.put("English","Inglés");
		
		
		translations.put("","");
		translations.put("","");
		translations.put("","");

	}
	/**
	 * Returns the text for word with only two possible sources: the input itself or the table's
	 * value. Worked case: translate("Next", "spanish") returns "Siguiente", while
	 * translate("Next", "english") returns "Next".
	 */
	public String translate(String word, String language){
		// A null language is handled like English and the word passes through unchanged, so
		// callers without a language setting still get their text.
		if (language==null){
			return word;
		}
		else if (language.equals("english")){
			return word;
		}
		else{
			// Every other language value gets the Spanish table; HashMap.get returns null for any
			// word not listed, including a null word, so callers receive null rather than the
			// English text.
			return translations.get(word);
		}
	}
}
