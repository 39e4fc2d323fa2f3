CREATE DATABASE IF NOT EXISTS hrn;
USE hrn;

CREATE TABLE IF NOT EXISTS customers (
    id INT NOT NULL AUTO_INCREMENT,
    first_name VARCHAR(255) NULL,
    middle_initial VARCHAR(255) NULL,
    last_name VARCHAR(255) NULL,
    email VARCHAR(255) NULL,
    phone VARCHAR(255) NULL,
    username VARCHAR(255) NULL,
    password VARCHAR(255) NULL,
    password_reset_code VARCHAR(255) NULL,
    og_id VARCHAR(255) NULL,
    address VARCHAR(255) NULL,
    address2 VARCHAR(255) NULL,
    address_point POINT NULL,
    city VARCHAR(255) NULL,
    state VARCHAR(255) NULL,
    zipcode VARCHAR(255) NULL,
    business_type VARCHAR(255) NULL,
    business_name VARCHAR(255) NULL,
    invoice_terms TEXT NULL,
    url_website VARCHAR(255) NULL,
    url_yelp VARCHAR(255) NULL,
    url_google VARCHAR(255) NULL,
    url_twitter VARCHAR(255) NULL,
    url_tiktok VARCHAR(255) NULL,
    url_snap VARCHAR(255) NULL,
    url_instagram VARCHAR(255) NULL,
    url_facebook VARCHAR(255) NULL,
    url_linkedin VARCHAR(255) NULL,
    referred_by VARCHAR(255) NULL,
    token_linkedin TEXT NULL,
    token_twitter_c_key TEXT NULL,
    token_twitter_c_secret TEXT NULL,
    token_twitter_a TEXT NULL,
    token_twitter_a_secret TEXT NULL,
    api_key VARCHAR(255) NULL,
    is_email_confirmed TINYINT(1) NOT NULL DEFAULT 0,
    is_email_confirmed_code VARCHAR(255) NULL,
    is_phone_confirmed TINYINT(1) NOT NULL DEFAULT 0,
    is_phone_confirmed_code VARCHAR(255) NULL,
    license_no VARCHAR(255) NULL,
    twilio_voice_message TEXT NULL,
    twilio_voice_forward_phone VARCHAR(255) NULL,
    stripe_key TEXT NULL,
    stripe_key_pub TEXT NULL,
    stripe_fee DECIMAL(12,4) NULL,
    sendgrid_key TEXT NULL,
    sendgrid_email VARCHAR(255) NULL,
    wallet_id_private TEXT NULL,
    wallet_id_public VARCHAR(255) NULL,
    wallet_id_active_nft_id VARCHAR(255) NULL,
    language VARCHAR(255) NULL,
    ts TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    last_modified TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS entity (
    id INT NOT NULL AUTO_INCREMENT,
    username VARCHAR(255) NULL,
    first_name VARCHAR(255) NULL,
    last_name VARCHAR(255) NULL,
    email VARCHAR(255) NULL,
    phone VARCHAR(255) NULL,
    address VARCHAR(255) NULL,
    address2 VARCHAR(255) NULL,
    city VARCHAR(255) NULL,
    state VARCHAR(255) NULL,
    zipcode VARCHAR(255) NULL,
    country VARCHAR(255) NULL,
    birthday DATE NULL,
    gender VARCHAR(255) NULL,
    marital_status VARCHAR(255) NULL,
    nationality VARCHAR(255) NULL,
    occupation VARCHAR(255) NULL,
    income_range VARCHAR(255) NULL,
    education_level VARCHAR(255) NULL,
    preferences TEXT NULL,
    interests TEXT NULL,
    emergency_contact_name VARCHAR(255) NULL,
    emergency_contact_relationship VARCHAR(255) NULL,
    emergency_contact_phone VARCHAR(255) NULL,
    referral_source VARCHAR(255) NULL,
    loyalty_program VARCHAR(255) NULL,
    loyalty_points INT NULL,
    facebook_username VARCHAR(255) NULL,
    twitter_handle VARCHAR(255) NULL,
    instagram_username VARCHAR(255) NULL,
    linkedin_url VARCHAR(255) NULL,
    youtube_channel VARCHAR(255) NULL,
    created_at DATETIME NULL,
    created_by VARCHAR(255) NULL,
    created_date DATE NULL,
    last_modified_by VARCHAR(255) NULL,
    last_modified_date DATETIME NULL,
    mfer_uuid VARCHAR(36) NULL,
    username_entity VARCHAR(255) NULL,
    password VARCHAR(255) NULL,
    location_point POINT NULL,
    company_name VARCHAR(255) NULL,
    display_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS technician (
    technician_id INT NOT NULL AUTO_INCREMENT,
    technician_name VARCHAR(255) NULL,
    technician_email VARCHAR(255) NULL,
    technician_phone VARCHAR(255) NULL,
    technician_skills TEXT NULL,
    date_last_modified DATETIME NULL,
    is_technician_active TINYINT(1) NOT NULL DEFAULT 0,
    date_created DATETIME NULL,
    technician_interviewed TINYINT(1) NOT NULL DEFAULT 0,
    technician_passed_background_check TINYINT(1) NOT NULL DEFAULT 0,
    technician_payrate DECIMAL(12,2) NULL,
    technician_location VARCHAR(255) NULL,
    technician_certifications TEXT NULL,
    technician_availability VARCHAR(255) NULL,
    technician_notes TEXT NULL,
    technician_photo LONGBLOB NULL,
    technician_password VARCHAR(255) NULL,
    technician_is_working TINYINT(1) NOT NULL DEFAULT 0,
    username VARCHAR(255) NULL,
    t_u VARCHAR(255) NULL,
    t_p VARCHAR(255) NULL,
    wallet_id_private TEXT NULL,
    wallet_id_public VARCHAR(255) NULL,
    wallet_id_active_nft_id VARCHAR(255) NULL,
    PRIMARY KEY (technician_id)
);

CREATE TABLE IF NOT EXISTS events (
    id INT NOT NULL AUTO_INCREMENT,
    title VARCHAR(255) NULL,
    start_time DATETIME NULL,
    end_time DATETIME NULL,
    location VARCHAR(255) NULL,
    description TEXT NULL,
    reminder_time DATETIME NULL,
    invitees TEXT NULL,
    username VARCHAR(255) NULL,
    group_id VARCHAR(255) NULL,
    location_point POINT NULL,
    uuid VARCHAR(36) NULL,
    event_status VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS order_technicians (
    id INT NOT NULL AUTO_INCREMENT,
    order_id INT NULL,
    technician_id INT NULL,
    event_id INT NULL,
    date_created TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    is_accepted_by_customer TINYINT(1) NOT NULL DEFAULT 0,
    is_accepted_by_technician TINYINT(1) NOT NULL DEFAULT 0,
    is_draft TINYINT(1) NOT NULL DEFAULT 0,
    username VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS orders (
    order_id INT NOT NULL AUTO_INCREMENT,
    username VARCHAR(255) NULL,
    order_date DATETIME NULL,
    ship_date DATETIME NULL,
    shipping_address VARCHAR(255) NULL,
    billing_address VARCHAR(255) NULL,
    payment_method VARCHAR(255) NULL,
    order_total DECIMAL(12,2) NULL,
    name VARCHAR(255) NULL,
    description TEXT NULL,
    shipping_address_est_price DECIMAL(12,2) NULL,
    shipping_address_last_sale_price DECIMAL(12,2) NULL,
    shipping_address_est_price_high DECIMAL(12,2) NULL,
    shipping_address_est_price_low DECIMAL(12,2) NULL,
    shipping_address_point POINT NULL,
    billing_address_point POINT NULL,
    status VARCHAR(255) NULL,
    uuid VARCHAR(36) NULL,
    `timestamp` TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    ts TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    last_modified TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (order_id)
);

CREATE TABLE IF NOT EXISTS order_customers (
    id INT NOT NULL AUTO_INCREMENT,
    order_id INT NULL,
    customer_id INT NULL,
    username VARCHAR(255) NULL,
    customer_approval_status VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS product_line_items (
    id INT NOT NULL AUTO_INCREMENT,
    invoice_id INT NULL,
    product_id INT NULL,
    quantity INT NULL,
    price DECIMAL(12,2) NULL,
    created_at DATETIME NULL,
    modified_at DATETIME NULL,
    created_by VARCHAR(255) NULL,
    modified_by VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    description TEXT NULL,
    is_excluding TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS payments (
    payment_id INT NOT NULL AUTO_INCREMENT,
    customer_id INT NULL,
    payment_date DATETIME NULL,
    expected_post_date DATETIME NULL,
    effective_date DATETIME NULL,
    payment_amount DECIMAL(12,2) NULL,
    payment_method VARCHAR(255) NULL,
    has_cleared TINYINT(1) NOT NULL DEFAULT 0,
    has_reversed TINYINT(1) NOT NULL DEFAULT 0,
    created_at DATETIME NULL,
    last_updated_at DATETIME NULL,
    created_by VARCHAR(255) NULL,
    last_modified_by INT NULL,
    username VARCHAR(255) NULL,
    payment_uuid VARCHAR(36) NULL,
    PRIMARY KEY (payment_id)
);

CREATE TABLE IF NOT EXISTS payment_posts (
    id INT NOT NULL AUTO_INCREMENT,
    payment_id INT NULL,
    post_date DATE NULL,
    expected_post_date DATE NULL,
    effective_date DATE NULL,
    payment_amount DECIMAL(12,2) NULL,
    created_at DATETIME NULL,
    last_updated_at DATETIME NULL,
    username VARCHAR(255) NULL,
    last_modified_by INT NULL,
    created_by VARCHAR(255) NULL,
    order_customers_Id INT NULL,
    order_id INT NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS customer_payments (
    payment_id INT NOT NULL AUTO_INCREMENT,
    payment_uuid VARCHAR(36) NULL,
    customer_id INT NULL,
    payment_date DATE NULL,
    amount DECIMAL(12,2) NULL,
    payment_method VARCHAR(255) NULL,
    transactionId VARCHAR(255) NULL,
    ts TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (payment_id)
);

CREATE TABLE IF NOT EXISTS discounts (
    discount_id INT NOT NULL AUTO_INCREMENT,
    uuid VARCHAR(36) NULL,
    name VARCHAR(255) NULL,
    percentage DECIMAL(12,2) NULL,
    amount DECIMAL(12,2) NULL,
    start_date DATE NULL,
    end_date DATE NULL,
    active TINYINT(1) NOT NULL DEFAULT 0,
    created_at DATETIME NULL,
    updated_at DATETIME NULL,
    username VARCHAR(255) NULL,
    PRIMARY KEY (discount_id)
);

CREATE TABLE IF NOT EXISTS order_discounts (
    id INT NOT NULL AUTO_INCREMENT,
    order_id INT NULL,
    discount_id INT NULL,
    username VARCHAR(255) NULL,
    created_at DATETIME NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS rebates (
    rebate_id INT NOT NULL AUTO_INCREMENT,
    uuid VARCHAR(36) NULL,
    name VARCHAR(255) NULL,
    percentage DECIMAL(12,2) NULL,
    amount DECIMAL(12,2) NULL,
    start_date DATE NULL,
    end_date DATE NULL,
    active TINYINT(1) NOT NULL DEFAULT 0,
    created_at DATETIME NULL,
    updated_at DATETIME NULL,
    username VARCHAR(255) NULL,
    description TEXT NULL,
    PRIMARY KEY (rebate_id)
);

CREATE TABLE IF NOT EXISTS order_rebates (
    id INT NOT NULL AUTO_INCREMENT,
    order_id INT NULL,
    rebate_id INT NULL,
    username VARCHAR(255) NULL,
    created_at DATETIME NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS products (
    id INT NOT NULL AUTO_INCREMENT,
    sku VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    price DECIMAL(12,2) NULL,
    inventory INT NULL,
    reorder_level INT NULL,
    lead_time INT NULL,
    featured TINYINT(1) NOT NULL DEFAULT 0,
    rating DECIMAL(12,2) NULL,
    description TEXT NULL,
    image_url VARCHAR(255) NULL,
    created_at DATETIME NULL,
    updated_at DATETIME NULL,
    category_id INT NULL,
    manufacturer_id INT NULL,
    availability TINYINT(1) NOT NULL DEFAULT 0,
    weight DECIMAL(12,2) NULL,
    dimensions VARCHAR(255) NULL,
    customer_id VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS vendors (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS expenses (
    expense_id INT NOT NULL AUTO_INCREMENT,
    expense_date DATE NULL,
    expense_description TEXT NULL,
    expense_amount DECIMAL(12,2) NULL,
    vendor_id INT NULL,
    username VARCHAR(255) NULL,
    expense_type VARCHAR(255) NULL,
    PRIMARY KEY (expense_id)
);

CREATE TABLE IF NOT EXISTS employeetimesheet (
    timesheetid INT NOT NULL AUTO_INCREMENT,
    employeeid INT NULL,
    `date` DATE NULL,
    starttime DATETIME NULL,
    endtime DATETIME NULL,
    hoursworked DOUBLE NULL,
    username VARCHAR(255) NULL,
    PRIMARY KEY (timesheetid)
);

CREATE TABLE IF NOT EXISTS image_repository (
    id INT NOT NULL AUTO_INCREMENT,
    filename VARCHAR(255) NULL,
    file_type VARCHAR(255) NULL,
    file_size INT NULL,
    upload_date TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    username VARCHAR(255) NULL,
    order_id INT NULL,
    client_request_key VARCHAR(255) NULL,
    description TEXT NULL,
    type VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS reviews (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NULL,
    email VARCHAR(255) NULL,
    rating INT NULL,
    comment TEXT NULL,
    token_id VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS templates (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NULL,
    subject VARCHAR(255) NULL,
    message TEXT NULL,
    attachments TEXT NULL,
    created DATETIME NULL,
    last_update DATETIME NULL,
    is_active TINYINT(1) NOT NULL DEFAULT 0,
    is_public TINYINT(1) NOT NULL DEFAULT 0,
    username VARCHAR(255) NULL,
    message_quick_view TEXT NULL,
    PRIMARY KEY (id)
);
