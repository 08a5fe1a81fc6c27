-- The backend stand-in's database, made anew at each start.
CREATE TABLE bank (
    bank_id INT PRIMARY KEY,
    bank_name VARCHAR(100) NOT NULL,
    status VARCHAR(1) NOT NULL
);

CREATE TABLE deliveryboy (
    did INT AUTO_INCREMENT PRIMARY KEY,
    reg_id VARCHAR(40) NOT NULL UNIQUE,
    drive_to VARCHAR(40),
    drive_name VARCHAR(100),
    date_of_birth VARCHAR(20),
    contact_no VARCHAR(20),
    email_id VARCHAR(100),
    profile_image VARCHAR(100),
    onduty VARCHAR(1) DEFAULT '0' NOT NULL,
    limit_amount VARCHAR(20),
    pancard VARCHAR(20),
    adharcard VARCHAR(20),
    area_id VARCHAR(10),
    home_lat VARCHAR(30),
    home_long VARCHAR(30),
    home_active_date DATE,
    is_reg VARCHAR(1) DEFAULT '0' NOT NULL,
    status VARCHAR(1) DEFAULT '1' NOT NULL,
    d_lat DOUBLE,
    d_long DOUBLE,
    points INT DEFAULT 0 NOT NULL,
    amount INT DEFAULT 0 NOT NULL
);

CREATE TABLE bank_details (
    id INT AUTO_INCREMENT PRIMARY KEY,
    driver_id INT NOT NULL REFERENCES deliveryboy (did),
    acnt_holder_name VARCHAR(100),
    bank_id INT REFERENCES bank (bank_id),
    bank_ifsc VARCHAR(20),
    bank_branch VARCHAR(100),
    account_no VARCHAR(30)
);

CREATE TABLE restaurant (
    rid INT PRIMARY KEY,
    rname VARCHAR(100) NOT NULL,
    contact_no VARCHAR(20),
    address VARCHAR(200),
    lat VARCHAR(30),
    lon VARCHAR(30)
);

CREATE TABLE customer (
    cid INT PRIMARY KEY,
    cname VARCHAR(100) NOT NULL,
    cmobile VARCHAR(20),
    caddress VARCHAR(200),
    latitude VARCHAR(30),
    longitude VARCHAR(30)
);

-- status: 1 placed, 2 accepted by the driver, 3 driver at the restaurant, 5 picked up, 7 delivered
CREATE TABLE orders (
    order_id INT PRIMARY KEY,
    rid INT NOT NULL REFERENCES restaurant (rid),
    cid INT NOT NULL REFERENCES customer (cid),
    payment_type VARCHAR(20) NOT NULL,
    status VARCHAR(2) NOT NULL
);

CREATE TABLE order_item (
    id INT AUTO_INCREMENT PRIMARY KEY,
    order_id INT NOT NULL REFERENCES orders (order_id),
    product_name VARCHAR(100) NOT NULL,
    product_price INT NOT NULL
);

-- status: 1 assigned, 0 rejected; told: 1 once the driver was alerted
CREATE TABLE task (
    task_id INT AUTO_INCREMENT PRIMARY KEY,
    order_id INT NOT NULL REFERENCES orders (order_id),
    did INT NOT NULL REFERENCES deliveryboy (did),
    status VARCHAR(1) DEFAULT '1' NOT NULL,
    told VARCHAR(1) DEFAULT '0' NOT NULL,
    rejected_on DATE
);

-- what a rejected task costs the driver: deduct is 'amount' or 'point'
CREATE TABLE reject_rule (
    id INT PRIMARY KEY,
    deduct VARCHAR(10) NOT NULL,
    deduct_amount INT NOT NULL,
    deduct_point INT NOT NULL
);

CREATE TABLE news_feed (
    nf_id INT PRIMARY KEY,
    admin_id INT,
    icon VARCHAR(100),
    news_title VARCHAR(200),
    description VARCHAR(2000),
    news_img VARCHAR(100),
    release_date TIMESTAMP,
    close_date TIMESTAMP,
    status VARCHAR(1) NOT NULL
);

CREATE TABLE duty (
    id INT AUTO_INCREMENT PRIMARY KEY,
    did INT NOT NULL REFERENCES deliveryboy (did),
    duty_on TIMESTAMP NOT NULL,
    duty_off TIMESTAMP
);

-- an SOS from did to help_did; status 1 while it stands
CREATE TABLE sos (
    sos_id INT AUTO_INCREMENT PRIMARY KEY,
    did INT NOT NULL REFERENCES deliveryboy (did),
    help_did INT NOT NULL REFERENCES deliveryboy (did),
    status VARCHAR(1) NOT NULL
);
