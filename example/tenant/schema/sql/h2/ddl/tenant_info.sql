CREATE TABLE ${schema}.tenant_info (id INT PRIMARY KEY, name VARCHAR(64));
