-- Tables of the order management service, MariaDB.
-- Run at every start (spring.sql.init.mode: always), so each statement must be repeatable: tables
-- are only created when missing and existing tables and data are left as they are.
-- Spring splits this script on semicolons, so none may appear inside a comment or a string.
-- Table names are case-sensitive on Linux (lower_case_table_names=0), so they are written exactly
-- as the entities map them: @TableName as given, otherwise the class name in snake_case.

-- 订单信息 (OmsOrderInfo)
CREATE TABLE IF NOT EXISTS OMS_ORDER_INFO (
    ID_                     VARCHAR(64)   NOT NULL,
    BUSINESS_LINE_          VARCHAR(255),
    TRANSPORT_MODE_         VARCHAR(255),
    ORDER_NUMBER_           VARCHAR(255),
    CUSTOMER_NAME_          VARCHAR(255),
    CUSTOMER_CODE_          VARCHAR(255),
    PROJECT_NAME_           VARCHAR(255),
    PROJECT_CODE_           VARCHAR(255),
    BRAND_                  VARCHAR(255),
    ORDER_SOURCE_           VARCHAR(255),
    ORDER_TYPE_             VARCHAR(255),
    CUST_ORDER_NUMBER_      VARCHAR(255),
    ORDER_COMMISSION_TIME_  DATETIME,
    SETTLEMENT_METHOD_      VARCHAR(255),
    CONTRACT_NUMBER_        VARCHAR(255),
    REMARK_                 LONGTEXT,
    LINE_CODE_              VARCHAR(255),
    LINE_TITLE_             VARCHAR(255),
    ORDER_STATUS_           VARCHAR(255),
    PLAN_SHIP_TIME_         DATETIME,
    SHIP_ADDRESS_           VARCHAR(255),
    SHIP_ADDRESS_CODE_      VARCHAR(255),
    SHIP_ADDRESS_NAME_      VARCHAR(255),
    SHIP_CONTACT_           VARCHAR(255),
    SHIP_PHONE_             VARCHAR(255),
    PLAN_RECEIVE_TIME_      DATETIME,
    RECEIVE_ADDRESS_        VARCHAR(255),
    RECEIVE_ADDRESS_CODE_   VARCHAR(255),
    RECEIVE_ADDRESS_NAME_   VARCHAR(255),
    RECEIVE_CONTACT_        VARCHAR(255),
    RECEIVE_PHONE_          VARCHAR(255),
    PREPAID_BOXES_          BIGINT,
    ESTIMATED_VOLUME_       DECIMAL(20,6),
    PRIMARY KEY (ID_),
    KEY IDX_OMS_ORDER_INFO_ORDER_NUMBER (ORDER_NUMBER_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单信息';

-- 订单货物 (OmsOrderGoods)
CREATE TABLE IF NOT EXISTS OMS_ORDER_GOODS (
    ID_                     VARCHAR(64)   NOT NULL,
    ORDER_NUMBER_           VARCHAR(255),
    GOODS_CODE_             VARCHAR(255),
    GOODS_NAME_             VARCHAR(255),
    UNIT_                   VARCHAR(255),
    QUANTITY_               BIGINT,
    VOLUME_                 DECIMAL(20,6),
    BOX_NUMBER_             VARCHAR(255),
    REMARK_                 LONGTEXT,
    PRIMARY KEY (ID_),
    KEY IDX_OMS_ORDER_GOODS_ORDER_NUMBER (ORDER_NUMBER_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单货物';

-- 货物变更申请 (OmsGoodsChangeApplication)
CREATE TABLE IF NOT EXISTS OMS_GOODS_CHANGE_APPLICATION (
    ID_                     VARCHAR(64)   NOT NULL,
    ORDER_NUMBER_           VARCHAR(255),
    BOX_NUMBER_             VARCHAR(255),
    GOODS_NAME_             VARCHAR(255),
    GOODS_CODE_             VARCHAR(255),
    UNIT_                   VARCHAR(255),
    OLD_QUANTITY_           BIGINT,
    NEW_QUANTITY_           BIGINT,
    OLD_VOLUME_             DECIMAL(20,6),
    NEW_VOLUME_             DECIMAL(20,6),
    REMARK_                 LONGTEXT,
    REF_ID_                 VARCHAR(255),
    PRIMARY KEY (ID_),
    KEY IDX_OMS_GOODS_CHANGE_APPLICATION_REF_ID (REF_ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='货物变更申请';

-- 订单信息变更申请 (OmsInfoChangeApplication)
CREATE TABLE IF NOT EXISTS OMS_INFO_CHANGE_APPLICATION (
    ID_                     VARCHAR(64)   NOT NULL,
    BUSINESS_LINE_          VARCHAR(255),
    TRANSPORT_MODE_         VARCHAR(255),
    ORDER_NUMBER_           VARCHAR(255),
    CUSTOMER_NAME_          VARCHAR(255),
    CUSTOMER_CODE_          VARCHAR(255),
    PROJECT_NAME_           VARCHAR(255),
    PROJECT_CODE_           VARCHAR(255),
    BRAND_                  VARCHAR(255),
    ORDER_SOURCE_           VARCHAR(255),
    ORDER_TYPE_             VARCHAR(255),
    CUST_ORDER_NUMBER_      VARCHAR(255),
    ORDER_COMMISSION_TIME_  DATETIME,
    SETTLEMENT_METHOD_      VARCHAR(255),
    CONTRACT_NUMBER_        VARCHAR(255),
    REMARK_                 LONGTEXT,
    UPDATE_BY_NAME_         VARCHAR(255),
    CREATE_BY_NAME_         VARCHAR(255),
    REASON_                 LONGTEXT,
    LINE_CODE_              VARCHAR(255),
    LINE_TITLE_             VARCHAR(255),
    SHIP_ADDRESS_           VARCHAR(255),
    RECEIVE_ADDRESS_        VARCHAR(255),
    PRIMARY KEY (ID_),
    KEY IDX_OMS_INFO_CHANGE_APPLICATION_ORDER_NUMBER (ORDER_NUMBER_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单信息变更申请';

-- 业务导入标准模板表 (OmsImportBusTemplate)
CREATE TABLE IF NOT EXISTS OMS_IMPORT_BUS_TEMPLATE (
    ID_                     VARCHAR(64)   NOT NULL,
    KEY_                    VARCHAR(255),
    NAME_                   VARCHAR(255),
    SYS_CODE_               VARCHAR(255),
    SYS_NAME_               VARCHAR(255),
    STATUS_                 VARCHAR(255),
    FILE_JSON_              LONGTEXT,
    CHECK_INTERFACE_ALIAS_  VARCHAR(255),
    CHECK_INTERFACE_NAME_   VARCHAR(255),
    IMPORT_INTERFACE_ALIAS_ VARCHAR(255),
    IMPORT_INTERFACE_NAME_  VARCHAR(255),
    REMARK_                 LONGTEXT,
    PRIMARY KEY (ID_),
    KEY IDX_OMS_IMPORT_BUS_TEMPLATE_KEY (KEY_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='业务导入标准模板表';

-- 标准模板字段 (OmsBusTemplateField)
CREATE TABLE IF NOT EXISTS OMS_BUS_TEMPLATE_FIELD (
    ID_                     VARCHAR(64)   NOT NULL,
    TEMPLATE_ID_            VARCHAR(255),
    TEMPLATE_FIELD_         VARCHAR(255),
    INTERFACE_PARAM_FIELD_  VARCHAR(255),
    DESC_                   LONGTEXT,
    REQUIRED_               INT           NOT NULL DEFAULT 0,
    SEARCH_                 INT           NOT NULL DEFAULT 0,
    PRIMARY KEY (ID_),
    KEY IDX_OMS_BUS_TEMPLATE_FIELD_TEMPLATE_ID (TEMPLATE_ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='标准模板字段';

-- 业务导入自定义模板表 (OmsImportCustomTemplate)
CREATE TABLE IF NOT EXISTS OMS_IMPORT_CUSTOM_TEMPLATE (
    ID_                     VARCHAR(64)   NOT NULL,
    KEY_                    VARCHAR(255),
    NAME_                   VARCHAR(255),
    FORM_                   VARCHAR(255),
    PARSE_HANDLER_CODE_     VARCHAR(255),
    BUS_TEMPLATE_ID_        VARCHAR(255),
    FILE_JSON_              LONGTEXT,
    PRE_SCRIPT_             LONGTEXT,
    PRIMARY KEY (ID_),
    KEY IDX_OMS_IMPORT_CUSTOM_TEMPLATE_KEY (KEY_),
    KEY IDX_OMS_IMPORT_CUSTOM_TEMPLATE_BUS_TEMPLATE_ID (BUS_TEMPLATE_ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='业务导入自定义模板表';

-- 自定义模板字段 (OmsCustomTemplateField)
CREATE TABLE IF NOT EXISTS OMS_CUSTOM_TEMPLATE_FIELD (
    ID_                     VARCHAR(64)   NOT NULL,
    TEMPLATE_ID_            VARCHAR(255),
    TEMPLATE_FIELD_         VARCHAR(255),
    BUS_FIELD_ID_           VARCHAR(255),
    DESC_                   LONGTEXT,
    BUS_FIELD_NAME_         VARCHAR(255),
    PARENT_FIELD_           VARCHAR(255),
    PRIMARY KEY (ID_),
    KEY IDX_OMS_CUSTOM_TEMPLATE_FIELD_TEMPLATE_ID (TEMPLATE_ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='自定义模板字段';

-- 自定义模板字段转换 (OmsCustomTransField)
CREATE TABLE IF NOT EXISTS OMS_CUSTOM_TRANS_FIELD (
    ID_                     VARCHAR(64)   NOT NULL,
    BUS_TEMPLATE_ID_        VARCHAR(255),
    CUSTOM_FIELD_ID_        VARCHAR(255),
    BUS_FIELD_ID_           VARCHAR(255),
    DESC_                   LONGTEXT,
    BUS_FIELD_NAME_         VARCHAR(255),
    DEFAULT_VALUE_          VARCHAR(255),
    TRANS_RULE_             LONGTEXT,
    CUSTOM_TEMPLATE_ID_     VARCHAR(255),
    CUSTOM_FIELD_NAME_      VARCHAR(255),
    PARENT_FIELD_ID_        VARCHAR(255),
    PARENT_FIELD_NAME_      VARCHAR(255),
    TRANS_TYPE_             VARCHAR(255),
    PRIMARY KEY (ID_),
    KEY IDX_OMS_CUSTOM_TRANS_FIELD_TEMPLATES (BUS_TEMPLATE_ID_, CUSTOM_TEMPLATE_ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='自定义模板字段转换';

-- 导入记录 (OmsImportRecords, no @TableName)
CREATE TABLE IF NOT EXISTS oms_import_records (
    id_                     VARCHAR(64)   NOT NULL,
    type_                   VARCHAR(255),
    import_file_            VARCHAR(255),
    out_file_               VARCHAR(255),
    data_json_              LONGTEXT,
    PRIMARY KEY (id_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='导入记录';

-- 运单线路明细 (OmsBillingData, no @TableName)
CREATE TABLE IF NOT EXISTS oms_billing_data (
    id_                       VARCHAR(64)   NOT NULL,
    order_number_             VARCHAR(255),
    plan_number_              VARCHAR(255),
    order_id_                 VARCHAR(255),
    project_                  VARCHAR(255),
    customer_entrust_time_    DATE,
    order_type_               VARCHAR(255),
    line_number_              VARCHAR(255),
    plan_delivery_time_       DATE,
    delivery_place_           VARCHAR(255),
    plan_receiving_time_      DATETIME,
    receiving_place_          VARCHAR(255),
    settlement_mode_          VARCHAR(255),
    transportation_mode_      VARCHAR(255),
    goods_name_number_        VARCHAR(255),
    box_count_                VARCHAR(255),
    upper_volume_             VARCHAR(255),
    lower_volume_             VARCHAR(255),
    carrier_                  VARCHAR(255),
    carrier_code_             VARCHAR(255),
    pricing_method_           VARCHAR(255),
    train_number_             VARCHAR(255),
    customer_entrust_number_  VARCHAR(255),
    transportation_fee_       VARCHAR(255),
    operation_fee_            VARCHAR(255),
    other_fee_                VARCHAR(255),
    contract_number_          VARCHAR(255),
    goods_specification_      VARCHAR(255),
    due_date_                 DATE,
    packaging_type_           VARCHAR(255),
    order_quantity_           VARCHAR(255),
    pallet_count_             VARCHAR(255),
    upper_weight_             VARCHAR(255),
    lower_weight_             VARCHAR(255),
    license_plate_number_     VARCHAR(255),
    driver_name_              VARCHAR(255),
    driver_phone_             VARCHAR(255),
    lower_model_              VARCHAR(255),
    remarks_                  LONGTEXT,
    goods_value_              VARCHAR(255),
    supplementary_reason_     LONGTEXT,
    extension1_               VARCHAR(255),
    extension2_               VARCHAR(255),
    car_type_                 VARCHAR(255),
    round_trip_type_          VARCHAR(255),
    en_amount_                VARCHAR(255),
    set_count_                VARCHAR(255),
    data_type_                VARCHAR(255),
    create_time_              DATETIME,
    PRIMARY KEY (id_),
    KEY IDX_OMS_BILLING_DATA_ORDER_NUMBER (order_number_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='运单线路明细';
