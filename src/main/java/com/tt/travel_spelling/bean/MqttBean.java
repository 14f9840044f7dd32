package com.tt.travel_spelling.bean;

//推送的自定义消息，由BaseApplication发到EventBus
public class MqttBean {
}
