-- The backend stand-in's seed, loaded at each start; dates are relative to the day it starts.
INSERT INTO bank (bank_id, bank_name, status) VALUES
    (1, 'State Bank', '1'),
    (2, 'City Bank', '1'),
    (3, 'Old Bank', '0');

INSERT INTO deliveryboy (did, reg_id, drive_to, drive_name, date_of_birth, contact_no, email_id, profile_image, onduty,
        limit_amount, pancard, adharcard, area_id, home_lat, home_long, is_reg, status, d_lat, d_long, points, amount) VALUES
    (1, 'DRV1001', 'Bike', 'Ravi Kumar', '1990-05-14', '9876543210', 'ravi@example.com', 'ravi.png', '0',
        '5000', 'ABCDE1234F', '123456789012', '3', NULL, NULL, '1', '1', 22.5726, 88.3639, 40, 1000),
    (2, 'DRV1002', 'Bike', 'Amit Das', '0000-00-00', '9123456780', 'amit@example.com', 'amit.png', '0',
        '3000', '', '', '3', NULL, NULL, '0', '1', NULL, NULL, 0, 0),
    (3, 'DRV1003', 'Bike', 'Sunil Roy', '1988-01-02', '9000000003', 'sunil@example.com', 'sunil.png', '1',
        '5000', 'BCDEF2345G', '223456789012', '3', '22.58', '88.37', '1', '1', 22.5800, 88.3700, 10, 0),
    (4, 'DRV1004', 'Scooter', 'Meena Pal', '1992-03-04', '9000000004', 'meena@example.com', 'meena.png', '1',
        '5000', 'CDEFG3456H', '323456789012', '3', NULL, NULL, '1', '1', 22.6000, 88.4000, 12, 0),
    (5, 'DRV1005', 'Bike', 'Imran Ali', '1991-07-08', '9000000005', 'imran@example.com', 'imran.png', '1',
        '5000', 'DEFGH4567J', '423456789012', '3', NULL, NULL, '1', '1', 22.5500, 88.3500, 8, 0),
    (6, 'DRV1006', 'Cycle', 'Priya Ghosh', '1995-09-10', '9000000006', 'priya@example.com', 'priya.png', '1',
        '2000', 'EFGHJ5678K', '523456789012', '3', NULL, NULL, '1', '1', 22.7000, 88.5000, 5, 0),
    (7, 'DRV1007', 'Bike', 'Kunal Sen', '1989-11-12', '9000000007', 'kunal@example.com', 'kunal.png', '1',
        '5000', 'FGHJK6789L', '623456789012', '3', NULL, NULL, '1', '1', 22.6500, 88.4500, 20, 0),
    (8, 'DRV1008', 'Bike', 'Rahul Dey', '1993-02-20', '9000000008', 'rahul@example.com', 'rahul.png', '1',
        '5000', 'GHJKL7890M', '723456789012', '3', NULL, NULL, '1', '1', 23.2000, 89.1000, 3, 0);

INSERT INTO bank_details (id, driver_id, acnt_holder_name, bank_id, bank_ifsc, bank_branch, account_no) VALUES
    (1, 1, 'Ravi Kumar', 2, 'CITY0001234', 'Park Street', '123456789012');

INSERT INTO restaurant (rid, rname, contact_no, address, lat, lon) VALUES
    (1, 'Spice Hub', '9330000001', '12 Park Street, Kolkata', '22.5530', '88.3520'),
    (2, 'Green Bowl', '9330000002', '5 Salt Lake Sector V, Kolkata', '22.5760', '88.4330');

INSERT INTO customer (cid, cname, cmobile, caddress, latitude, longitude) VALUES
    (1, 'Neha Sen', '9830000001', '44 Lake Road, Kolkata', '22.5170', '88.3510'),
    (2, 'Arjun Roy', '9830000002', '8 New Town Block B, Kolkata', '22.5920', '88.4840');

INSERT INTO orders (order_id, rid, cid, payment_type, status) VALUES
    (100, 1, 2, 'cod', '7'),
    (101, 1, 1, 'cod', '1'),
    (102, 2, 2, 'online', '1'),
    (103, 2, 1, 'online', '1'),
    (104, 1, 2, 'cod', '1'),
    (105, 2, 1, 'online', '1');

INSERT INTO order_item (order_id, product_name, product_price) VALUES
    (100, 'Thali', 250),
    (101, 'Paneer Roll', 120),
    (101, 'Veg Biryani', 180),
    (102, 'Salad Bowl', 150),
    (102, 'Orange Juice', 60),
    (103, 'Masala Dosa', 90),
    (104, 'Chicken Roll', 140),
    (105, 'Fruit Salad', 110);

INSERT INTO task (task_id, order_id, did, status, told) VALUES
    (1, 100, 1, '1', '1'),
    (2, 101, 1, '1', '1'),
    (3, 102, 1, '1', '1'),
    (4, 103, 4, '1', '0'),
    (5, 104, 6, '1', '1'),
    (6, 105, 6, '1', '1');
ALTER TABLE task ALTER COLUMN task_id RESTART WITH 7;

INSERT INTO reject_rule (id, deduct, deduct_amount, deduct_point) VALUES (1, 'point', 20, 5);

INSERT INTO news_feed (nf_id, admin_id, icon, news_title, description, news_img, release_date, close_date, status) VALUES
    (1, 1, 'icon1.png', 'Rain bonus', 'Every delivery in the rain earns 10 extra points.', 'rain.png',
        DATEADD('DAY', -2, CAST(CURRENT_DATE AS TIMESTAMP)), DATEADD('DAY', 30, CAST(CURRENT_DATE AS TIMESTAMP)), '1'),
    (2, 1, 'icon2.png', 'New zone', 'Salt Lake is now served from the Park Street hub.', 'zone.png',
        DATEADD('DAY', -1, CAST(CURRENT_DATE AS TIMESTAMP)), DATEADD('DAY', 30, CAST(CURRENT_DATE AS TIMESTAMP)), '1'),
    (3, 1, 'icon1.png', 'Old offer', 'This offer has ended.', 'old.png',
        DATEADD('DAY', -40, CAST(CURRENT_DATE AS TIMESTAMP)), DATEADD('DAY', -10, CAST(CURRENT_DATE AS TIMESTAMP)), '1');

INSERT INTO duty (did, duty_on, duty_off) VALUES
    (1, DATEADD('HOUR', -62, CAST(CURRENT_DATE AS TIMESTAMP)), DATEADD('HOUR', -58, CAST(CURRENT_DATE AS TIMESTAMP))),
    (1, DATEADD('HOUR', -15, CAST(CURRENT_DATE AS TIMESTAMP)), DATEADD('HOUR', -12, CAST(CURRENT_DATE AS TIMESTAMP))),
    (1, DATEADD('HOUR', -10, CAST(CURRENT_DATE AS TIMESTAMP)), DATEADD('HOUR', -8, CAST(CURRENT_DATE AS TIMESTAMP))),
    (1, CAST(CURRENT_DATE AS TIMESTAMP), LEAST(DATEADD('MINUTE', 45, CAST(CURRENT_DATE AS TIMESTAMP)), LOCALTIMESTAMP(0)));
