package com.branovik.oms;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 订单管理服务启动类
 *
 * Scans all of com.branovik, so the platform stand-ins are picked up as well as the OMS beans. The
 * MyBatis mappers are the Dao interfaces of com.branovik.oms.dao.
 */
@SpringBootApplication(scanBasePackages = "com.branovik")
@MapperScan("com.branovik.oms.dao")
public class OmsApplication {

    public static void main(String[] args) {
        SpringApplication.run(OmsApplication.class, args);
    }
}
