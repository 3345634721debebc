-- Tables of the sample report (examples/sample.rpt)
DROP TABLE IF EXISTS SAMPLE_CUSTOMER;
DROP TABLE IF EXISTS SAMPLE_CITY;
CREATE TABLE SAMPLE_CUSTOMER ( CUST_ID CHAR(10) PRIMARY KEY, CUST_NAME CHAR(30), VISITS NUMERIC(8,0), BALANCE NUMERIC(8,2) );
CREATE TABLE SAMPLE_CITY ( CITY_NAME CHAR(20) PRIMARY KEY );
INSERT INTO SAMPLE_CUSTOMER VALUES ( 'C001', 'Ann Baker', 3, 9.99 ), ( 'C002', 'Bob Carter', 0, 0 ), ( 'C003', 'Cy Dean', 7, 120.5 );
INSERT INTO SAMPLE_CITY VALUES ( 'Lisbon' ), ( 'Porto' );
-- The catalog as the converter reads it (RdbMetadataSyntax RDB): tables, columns and unique indices
CREATE OR REPLACE VIEW RDB$RELATIONS AS
  SELECT CAST ( c.oid AS INTEGER ) AS RDB$RELATION_ID, UPPER ( c.relname ) AS RDB$RELATION_NAME, 0 AS RDB$SYSTEM_FLAG
  FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace
  WHERE n.nspname = current_schema ( ) AND c.relkind IN ( 'r', 'v' );
CREATE OR REPLACE VIEW RDB$RELATION_FIELDS AS
  SELECT UPPER ( table_name ) AS RDB$RELATION_NAME, ordinal_position AS RDB$FIELD_ID, UPPER ( column_name ) AS RDB$FIELD_NAME
  FROM information_schema.columns WHERE table_schema = current_schema ( );
CREATE OR REPLACE VIEW RDB$INDICES AS
  SELECT UPPER ( t.relname ) AS RDB$RELATION_NAME, UPPER ( i.relname ) AS RDB$INDEX_NAME,
    CASE WHEN x.indisunique THEN 1 ELSE 0 END AS RDB$UNIQUE_FLAG
  FROM pg_index x JOIN pg_class i ON i.oid = x.indexrelid JOIN pg_class t ON t.oid = x.indrelid
    JOIN pg_namespace n ON n.oid = t.relnamespace
  WHERE n.nspname = current_schema ( );
CREATE OR REPLACE VIEW RDB$INDEX_SEGMENTS AS
  SELECT UPPER ( i.relname ) AS RDB$INDEX_NAME, UPPER ( a.attname ) AS RDB$FIELD_NAME, k.n AS RDB$FIELD_POSITION
  FROM pg_index x JOIN pg_class i ON i.oid = x.indexrelid JOIN pg_class t ON t.oid = x.indrelid
    JOIN pg_namespace s ON s.oid = t.relnamespace
    CROSS JOIN LATERAL unnest ( x.indkey ) WITH ORDINALITY AS k ( attnum, n )
    JOIN pg_attribute a ON a.attrelid = t.oid AND a.attnum = k.attnum
  WHERE s.nspname = current_schema ( );
