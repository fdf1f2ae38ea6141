/*
 * Boots the whole application under the test profile on its configured port and checks that it
 * serves a request end to end: getBusTemplateList must answer 200 with a body that parses as a
 * JSON list.
 */
package com.branovik.oms;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.ActiveProfiles;

/**
 * The application starts against MariaDB and answers HTTP.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class OmsApplicationTest {

    @Autowired
    TestRestTemplate rest;

    @Test
    void startsAndListsBusTemplates() {
        // A raw List is enough here, since only the status and a non-null body are checked, not
        // the templates themselves.
        ResponseEntity<List> answer = rest.getForEntity("/omsImportBusTemplate/v1/getBusTemplateList", List.class);
        assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(answer.getBody()).isNotNull();
    }
}
