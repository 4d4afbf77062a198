-- Tables that the report module reads. Plain SQL that H2 and MySQL both take.
-- Amounts are in fen (1/100 yuan); enum columns hold the type of com.baijia.wedo.common.enums.

CREATE TABLE school (
    id BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL
);

CREATE TABLE sys_user (
    id BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL,
    role_name VARCHAR(32) NOT NULL -- RoleType name
);

-- clues and students: a clue becomes a student (clue_status) when it enrolls
CREATE TABLE student (
    id BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL,
    mobile VARCHAR(20),
    school_id BIGINT NOT NULL,
    channel_type INT NOT NULL,
    source_detail VARCHAR(128),
    consult_status INT NOT NULL,
    study_phase INT NOT NULL,
    clue_type INT NOT NULL,
    clue_status INT NOT NULL,
    creator_id BIGINT,
    market_id BIGINT,
    tmk_id BIGINT,
    adviser_id BIGINT DEFAULT 0 NOT NULL, -- 0: no adviser
    assistant_id BIGINT,
    petition_time TIMESTAMP,
    create_time TIMESTAMP NOT NULL
);

CREATE TABLE enroll_record (
    id BIGINT NOT NULL PRIMARY KEY,
    student_id BIGINT NOT NULL,
    enroll_type INT,
    pay_type INT NOT NULL,
    origin_price BIGINT NOT NULL,
    real_price BIGINT NOT NULL,
    agent_id BIGINT,
    enroll_time TIMESTAMP NOT NULL
);

CREATE TABLE subject (
    id BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL
);

CREATE TABLE course (
    id BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL,
    course_type INT NOT NULL,
    subject_id BIGINT NOT NULL
);

CREATE TABLE enroll_course (
    id BIGINT NOT NULL PRIMARY KEY,
    enroll_id BIGINT NOT NULL,
    course_id BIGINT NOT NULL,
    course_price BIGINT NOT NULL,
    real_pay BIGINT NOT NULL
);

CREATE TABLE student_call (
    id BIGINT NOT NULL PRIMARY KEY,
    student_id BIGINT NOT NULL,
    creator_id BIGINT NOT NULL,
    call_time TIMESTAMP NOT NULL,
    talk_duration BIGINT NOT NULL, -- seconds
    state INT NOT NULL
);
